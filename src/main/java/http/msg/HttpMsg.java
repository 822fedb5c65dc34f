/*
 * Holds one HTTP message (sender, first line, headers and content) and writes it back out as text.
 * Headers are keyed by lower-cased name in insertion order, so lookups ignore case and toString
 * lists headers in the order first added.
 */
package http.msg;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP message: sender, first line, headers and content
 */
public class HttpMsg {

	InetAddress remoteAddr;
	int remotePort;
	String firstLine;
	Map<String,HttpHeader> headers = new LinkedHashMap<String,HttpHeader>(); //by lower case name
	byte[] content;

	public void setRemoteAddr(InetAddress addr) {
		remoteAddr = addr;
	}

	public void setRemotePort(int port) {
		remotePort = port;
	}

	public void setFirstLine(String line) {
		firstLine = line;
	}

	//replaces a header of the same name, in any case
	public void setHeader(HttpHeader hdr) {
		// The header must have a name, because it is lower-cased here; a repeated name keeps its
		// first place but takes the new value.
		headers.put(hdr.name.toLowerCase(), hdr);
	}

	public void setContent(byte[] data) {
		content = data;
	}

	//header value, "" when absent
	String getValue(String name) {
		HttpHeader hdr = headers.get(name.toLowerCase());
		return hdr==null ? "" : hdr.value;
	}

	public long getContentLength() {
		String len = getValue("Content-Length");
		// An absent header gives 0; a value that is not a plain number makes parseLong throw.
		return len.length()>0 ? Long.parseLong(len) : 0;
	}

	public String getContentType() {
		return getValue("Content-Type");
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		if (remoteAddr!=null){
			buf.append("From ").append(remoteAddr.getHostAddress()).append(':').append(remotePort).append("\r\n");
		}
		if (firstLine!=null){
			buf.append(firstLine).append("\r\n");
		}
		for (HttpHeader hdr : headers.values()){
			buf.append(hdr.name).append(": ").append(hdr.value).append("\r\n");
		}
		buf.append("\r\n");
		if (content!=null){
			buf.append(new String(content));
		}
		return buf.toString();
	}
}
