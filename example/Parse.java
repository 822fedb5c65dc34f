import http.HttpParser;

//Parses the HTTP response on standard input and prints it
public class Parse {

	public static void main(String[] args) {
		HttpParser parser = new HttpParser();
		parser.processEvents(parser.parse(System.in));
	}
}
