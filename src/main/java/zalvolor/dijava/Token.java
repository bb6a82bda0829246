package zalvolor.dijava;

/**
 * One token of the typed source: its kind and its text.
 *
 */
public class Token {
	/**
	 * The kind of token
	 */
	private TokenType type;
	/**
	 * The text of the token as typed
	 */
	private String text;

	/**
	 * Constructor
	 * @param type the kind of token
	 * @param text the text of the token
	 */
	public Token(TokenType type, String text) {
		this.type = type;
		this.text = text;
	}

	/**
	 * The kind of token
	 * @return TokenType
	 */
	public TokenType getType() {
		return type;
	}

	/**
	 * The text of the token
	 * @return String
	 */
	public String getText() {
		return text;
	}
}
