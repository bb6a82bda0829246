package zalvolor.dijava;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Splits the typed source into tokens, so that the console can find the class name and the
 * blocks still open.
 *
 */
public class Tokenizer {
	/**
	 * Java's reserved words
	 */
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
			"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char",
			"class", "const", "continue", "default", "do", "double", "else", "enum",
			"extends", "final", "finally", "float", "for", "goto", "if", "implements",
			"import", "instanceof", "int", "interface", "long", "native", "new", "package",
			"private", "protected", "public", "return", "short", "static", "strictfp",
			"super", "switch", "synchronized", "this", "throw", "throws", "transient",
			"try", "void", "volatile", "while", "_"));
	/**
	 * Operators and separators, the longer before the shorter that they begin with
	 */
	private static final String[] OPERATORS = { ">>>=", "<<=", ">>=", ">>>", "...", "->",
			"::", "++", "--", "&&", "||", "==", "!=", "<=", ">=", "+=", "-=", "*=", "/=",
			"&=", "|=", "^=", "%=", "<<", ">>", "=", ">", "<", "!", "~", "?", ":", "+", "-",
			"*", "/", "&", "|", "^", "%", ";", ",", ".", "@", "[", "]" };

	/**
	 * Cuts the source into tokens in order, whitespace dropped
	 * @param source the typed lines joined with "\n"
	 * @return List<Token>
	 */
	public static List<Token> split(String source) {
		List<Token> tokens = new ArrayList<Token>();
		int i = 0;
		while (i < source.length()) {
			char c = source.charAt(i);
			int end = i + 1;
			TokenType type = TokenType.ERROR;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			} else if (source.startsWith("//", i)) {
				end = lineEnd(source, i);
				type = TokenType.COMMENT;
			} else if (source.startsWith("/*", i)) {
				end = source.indexOf("*/", i + 2);
				end = end < 0 ? source.length() : end + 2;
				type = TokenType.COMMENT;
			} else if (c == '"' || c == '\'') {
				// A backslash takes the next character with it; the line's end closes an
				// unfinished literal as an error.
				while (end < source.length() && source.charAt(end) != c
						&& source.charAt(end) != '\n' && source.charAt(end) != '\r') {
					end += source.charAt(end) == '\\' ? 2 : 1;
				}
				end = Math.min(end, lineEnd(source, i));
				if (end < source.length() && source.charAt(end) == c) {
					end++;
					type = TokenType.STRING;
				}
			} else if (Character.isDigit(c)
					|| (c == '.' && end < source.length() && Character.isDigit(source.charAt(end)))) {
				while (end < source.length() && (Character.isLetterOrDigit(source.charAt(end))
						|| source.charAt(end) == '_' || source.charAt(end) == '.'
						|| ((source.charAt(end) == '+' || source.charAt(end) == '-')
								&& "eEpP".indexOf(source.charAt(end - 1)) >= 0))) {
					end++;
				}
				type = TokenType.NUMBER;
			} else if (c == '(' || c == ')') {
				type = TokenType.PAREN;
			} else if (c == '{' || c == '}') {
				type = TokenType.BRACE;
			} else if (Character.isJavaIdentifierStart(c)) {
				while (end < source.length() && Character.isJavaIdentifierPart(source.charAt(end))) {
					end++;
				}
				type = KEYWORDS.contains(source.substring(i, end)) ? TokenType.KEYWORD
						: TokenType.IDENTIFIER;
			} else {
				for (String ope : OPERATORS) {
					if (source.startsWith(ope, i)) {
						end = i + ope.length();
						type = TokenType.OPE;
						break;
					}
				}
			}
			tokens.add(new Token(type, source.substring(i, end)));
			i = end;
		}
		return tokens;
	}

	/**
	 * The identifier right after the first class, interface or enum keyword
	 * @param tokens the tokens of the source
	 * @return the class name, or null when there is none
	 */
	public static String getFileName(List<Token> tokens) {
		for (int i = 0; i < tokens.size(); i++) {
			Token token = tokens.get(i);
			if (token.getType() == TokenType.KEYWORD && (token.getText().equals("class")
					|| token.getText().equals("interface") || token.getText().equals("enum"))) {
				if (i + 1 < tokens.size() && tokens.get(i + 1).getType() == TokenType.IDENTIFIER) {
					return tokens.get(i + 1).getText();
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * The number of blocks still open: "{" less "}" among the braces
	 * @param tokens the tokens of the source
	 * @return int
	 */
	public static int getNestCount(List<Token> tokens) {
		int nest = 0;
		for (Token token : tokens) {
			if (token.getType() == TokenType.BRACE) {
				nest += token.getText().equals("{") ? 1 : -1;
			}
		}
		return nest;
	}

	/**
	 * The index of the end of the line that holds the given index
	 * @param source the source
	 * @param from an index in the line
	 * @return the index of the line's "\n" or "\r", or the length of the source
	 */
	private static int lineEnd(String source, int from) {
		int end = from;
		while (end < source.length() && source.charAt(end) != '\n' && source.charAt(end) != '\r') {
			end++;
		}
		return end;
	}
}
