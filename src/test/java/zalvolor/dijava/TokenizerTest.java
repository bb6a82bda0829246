/*
 * Checks `Tokenizer.split` token by token through `kinds`, then checks `getNestCount` and
 * `getFileName` on sources where braces or type keywords sit inside comments, strings or literals.
 */
package zalvolor.dijava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The lexer rules that the prompt's nest and free mode's file name rest on.
 *
 */
class TokenizerTest {

	/**
	 * The kind and text of each token, one string
	 */
	static String kinds(String source) {
		StringBuilder out = new StringBuilder();
		for (Token token : Tokenizer.split(source)) {
			out.append(token.getType()).append(' ').append(token.getText()).append('|');
		}
		return out.toString();
	}

	@Test
	void splitsEachKindOfToken() {
		// >>= matches whole as the longest operator, 1.5e-3f stays one NUMBER because the -
		// follows an e, the comment stops at the newline, and # matches no operator, so it becomes
		// a one-character ERROR.
		assertEquals("KEYWORD int|IDENTIFIER x|OPE >>=|NUMBER 1.5e-3f|OPE ;|COMMENT // {x|"
				+ "PAREN (|STRING \"a\\\"{\"|OPE ,|STRING '}'|PAREN )|BRACE {|ERROR #|",
				kinds("int x >>= 1.5e-3f; // {x\n(\"a\\\"{\", '}') {#"));
	}

	@Test
	void bracesInStringsAndCommentsAreNotCounted() {
		assertEquals(1, Tokenizer.getNestCount(Tokenizer.split(
				"\nclass A { // }\n/* } */ String s = \"}\"; char c = '{';")));
		// The count is not clamped: a lone } gives -1.
		assertEquals(-1, Tokenizer.getNestCount(Tokenizer.split("}")));
	}

	@Test
	void unclosedCommentRunsToTheEndAndUnclosedStringIsAnError() {
		assertEquals("BRACE {|COMMENT /* }\n}|", kinds("{ /* }\n}"));
		// For 'c\ the backslash skips past the newline, and the clamp to the line's end cuts the
		// ERROR back before it, so { still counts as a BRACE.
		assertEquals("STRING \"a\"|ERROR \"b }|BRACE }|ERROR 'c\\|BRACE {|",
				kinds("\"a\" \"b }\n} 'c\\\n{"));
	}

	@Test
	void fileNameFollowsTheFirstClassInterfaceOrEnum() {
		assertEquals("Hello", Tokenizer.getFileName(Tokenizer.split("\npublic class Hello {")));
		assertEquals("Shape", Tokenizer.getFileName(Tokenizer.split("/* class X */ interface Shape {}")));
		assertEquals("Color", Tokenizer.getFileName(Tokenizer.split("enum Color { RED }")));
		assertNull(Tokenizer.getFileName(Tokenizer.split("String s = \"class A\";")));
		// Only the first class keyword is tried: in String.class it is followed by ;, so the
		// result is null.
		assertNull(Tokenizer.getFileName(Tokenizer.split("Class<?> c = String.class;")));
	}
}
