package http.msg;

/**
 * HTTP header line, "Name: value"
 */
public class HttpHeader {

	String name; //null when the line has no ':'
	String value;

	public HttpHeader(String line) {
		int i = line.indexOf(':');
		if (i>=0){
			name = line.substring(0,i).trim();
			value = line.substring(i+1).trim();
		}
	}

	public boolean hasName() {
		return name!=null && name.length()>0;
	}
}
