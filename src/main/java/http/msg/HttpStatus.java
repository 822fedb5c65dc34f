package http.msg;

/**
 * Status line of an HTTP response
 */
public class HttpStatus {

	int statusCode;

	//throws when the line has no status code field
	public HttpStatus(String line) {
		//second field, e.g. 200 in "HTTP/1.1 200 OK"
		statusCode = Integer.parseInt(line.split(" ")[1]);
	}

	public int getStatusCode() {
		return statusCode;
	}
}
