/*
 * Enumerates the lexical token kinds, with ERROR as a separate kind.
 */
package zalvolor.dijava;

public enum TokenType {

	NUMBER, OPE, COMMENT, PAREN, BRACE, KEYWORD, IDENTIFIER, STRING, ERROR

}
