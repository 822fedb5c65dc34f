package http;

/**
 * Constants of the HTTP parser
 */
public class ConstantHttp {

	//chars read at a time for a message body
	public static int getChunkSize() {
		return 1024;
	}
}
