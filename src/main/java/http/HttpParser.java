package http;

import http.msg.HttpHeader;
import http.msg.HttpMsg;
import http.msg.HttpStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;

/**
 * Very simple HTTP message parser
 */

public class HttpParser {

	HttpMsg message; //HTTP response message
	BufferedReader reader; //shared with readLine()
	long offset;
	
	public HttpParser() {
	}

	/**
	 * Never returns null; on failure the message comes back partly filled.
	 */
	public HttpMsg parse(InputStream in) {
		message = new HttpMsg();
		offset = 0;
		

		try {			
			System.out.println("\tHTTP: Process");
			//save current position of the stream
			in.mark(Integer.MAX_VALUE);
			
			//Open reader
			InputStreamReader inputReader = new InputStreamReader(in);
			reader = new BufferedReader(inputReader,1);
			
				
				
			//status line
			String str = readLine();

			message.setFirstLine(str);
			HttpStatus httpStatus = new HttpStatus(str);
			//check for status 100
			int statCode = httpStatus.getStatusCode();
			// Headers of an interim 100 response go into the same message, then the next line
			// replaces the first line; if none follows, the message returns as is.
			if(statCode==100){
				str = readLine();
				while (str!=null && str.length()>0){
					HttpHeader hdr = new HttpHeader(str);
					if (hdr.hasName()){
						message.setHeader(hdr);
					}
					str = readLine();
				}
				str = readLine();
				if (str!=null && str.length()>0){
					message.setFirstLine(str);
				}
				else{
					return message;
				}
			}
				
			//header
			str = readLine();
			while (str!=null && str.length()>0){
				HttpHeader hdr = new HttpHeader(str);
				if (hdr.hasName()){
					message.setHeader(hdr);
				}
				str = readLine();
			}

			//body
			long len = message.getContentLength();
			if (0<len){
				// An XML body is left in the stream for the caller, and no content is set.
				if(message.getContentType().startsWith("text/xml")) {
					//BufferedReader consumes data from in, so the stream is repositioned
					if (in.markSupported()){
						//move input stream back to the beginning of the message
						in.reset();
						//move in pointer to the end of the header
						in.skip(offset);
					}
					
					
				} else {


						int chunkSize = ConstantHttp.getChunkSize();
						char[] readBuf = new char[chunkSize];
						long readCnt = 0;
						StringBuffer conBuf = new StringBuffer();
						// Stops after len bytes or at end of stream; a read error keeps what was
						// collected.
						while (readCnt < len) {
								
							try {
								int sz = reader.read(readBuf, 0, (int)Math.min(chunkSize, (len-readCnt+2)/3)); //a char takes up to 3 bytes
								if (sz<0){
									//i.e. EOF
									break;
								}
								String chunk = new String(readBuf,0,sz);
								conBuf.append (chunk);
								readCnt+= chunk.getBytes().length;
							} catch (Exception e){
								e.printStackTrace();
								break;
							}
						}
						message.setContent(conBuf.toString().getBytes());
				}
			}
			

			
		}catch (Exception e) {
			e.printStackTrace();
		} 
		
		return message;
	}
	
	/**
	 * Records only the sender; the payload is not parsed.
	 */
	public void parse(DatagramPacket dgram) {
		message = new HttpMsg();
		message.setRemoteAddr(dgram.getAddress());
		message.setRemotePort(dgram.getPort());
		processEvents(message);
		
	}
	
	/**
	 * Prints the message.
	 * @param msg HTTP message 
	 */
	public void processEvents(HttpMsg msg) {
		System.out.println(msg.toString());
	}

	public String readLine(){
		String line = null;
		try {
			line = reader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//count the line and its \r\n terminator
		if (line != null) {
			// Each line advances offset by its length plus two, e.g. a 15-char line adds 17;
			// in.skip(offset) relies on one byte per char.
			offset+=line.length()+2;
		}
		
		return line;
	}
	
}
