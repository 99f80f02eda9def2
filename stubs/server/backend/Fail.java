package backend;

/** An error reply: {"code":"<code>","message":"<message>"}. 60000 is the app's "show this message" code. */
public class Fail extends Exception {
	public final int code;

	public Fail(int code, String message) {
		super(message);
		this.code = code;
	}

	public Fail(String message) {
		this(60000, message);
	}
}
