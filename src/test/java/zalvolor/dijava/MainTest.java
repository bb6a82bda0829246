/*
 * Drives the console end to end: `run` starts `Main` in a child JVM, types the given lines on its
 * standard input, closes the input and returns everything printed, with standard error merged in.
 * Each test then checks the transcript for the prompt text, program output and messages, often in
 * a fixed order. The export test is the exception: it runs `Main.main` in this JVM on a daemon
 * thread, so that it can find the Swing file chooser the console opens and approve a file in it.
 */
package zalvolor.dijava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.SequenceInputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the console as a user does: its own process, lines typed on its standard input.
 *
 */
class MainTest {

	/**
	 * Starts the console and types the lines; the end of the input ends the session
	 * @param lines the lines typed
	 * @return all that the console printed
	 */
	static String run(String... lines) throws Exception {
		// Uses the running JVM's own java binary and class path, so the child loads the same
		// compiled classes; merging standard error puts error messages into the returned text.
		Process process = new ProcessBuilder(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "zalvolor.dijava.Main")
				.redirectErrorStream(true).start();
		// Closing the writer ends standard input, and the end of input is what ends the session
		// after the last line.
		try (Writer typed = new OutputStreamWriter(process.getOutputStream())) {
			typed.write(String.join("\n", lines) + "\n");
		}
		// readAllBytes returns only when the child closes its output; reading before waitFor keeps
		// a full pipe from stalling the child.
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out;
	}

	@Test
	void mainModeRunsStatementsAndBlocksWhenTheyClose() throws Exception {
		String out = run("System.out.println(\"a\" + 1);", "for (int i = 0; i < 2; i++) {",
				"System.out.println(\"i\" + i);", "}", "int delta = 1;", "delta++;",
				"try { Integer.parseInt(\"x\"); }",
				"catch (NumberFormatException e) { System.out.println(\"caught\" + delta); }", "int y = ;");
		// Trace: the for line leaves one block open, so the next prompts read 002:01 and 003:01;
		// only the closing brace runs the code, and a1 printed again before i0 and i1 shows the
		// earlier statement ran once more with the loop.
		assertTrue(out.startsWith("DIJava:(main)000:00> a1\n"
				+ "DIJava:(main)001:00> DIJava:(main)002:01> DIJava:(main)003:01> a1\ni0\ni1\n"
				+ "DIJava:(main)004:00> "), out);
		// caught2 shows that delta++ took effect before the catch line ran.
		assertTrue(out.contains("caught2\n"), out);
		assertTrue(out.contains("Error:illegal start of expression"), out);
		// Lines left unfinished must not reach the compiler as a premature end of file.
		assertFalse(out.contains("reached end of file"), out);
	}

	@Test
	void methModeAfterMainModeStartsMethods() throws Exception {
		String out = run("System.out.println(\"m\");", "mode meth",
				"public void hello() { System.out.println(\"hello\"); }",
				"public void main(String[] args) { }", "del MAIN", "start hello",
				"start nope");
		// The counter stays at 002 across del MAIN, and start hello runs the method.
		assertTrue(out.contains("DIJava:(meth)000:00> DIJava:(meth)001:00> DIJava:(meth)002:00> DIJava:(meth)002:00> hello\n"), out);
		assertTrue(out.contains("java.lang.NoSuchMethodException: METHOD.nope()"), out);
	}

	@Test
	void freeModeAfterMainModeRunsAClassWhenItCloses() throws Exception {
		// The brace in "// }" must not close the class; args[1] is B from the earlier java line.
		String out = run("System.out.println(\"m\");", "mode free", "java A B", "public class Hello {",
				"// }", "public static void main(String[] args) {",
				"System.out.println(\"{\" + args[1]);", "}", "}", "ls", "cat Hello",
				"class Hi { public static void main(String[] args) { System.out.println(\"hi\"); } }");
		// Trace: the nest rises to 01 after the class line, stays there after the comment, reaches
		// 02 at main, drops back at each }, and the class runs when it reaches 00, printing {B;
		// the counter then resets to 000.
		assertTrue(out.contains("DIJava:(free)004:02> DIJava:(free)005:01> {B\nDIJava:(free)000:00> "
				+ "0:MAIN:MAIN\n1:Hello:Hello\n"), out);
		assertTrue(out.contains("000:public class Hello {\n001:// }\n"), out);
		// A one-line class runs at once, because its braces already balance.
		assertTrue(out.contains("> hi\n"), out);
	}

	@Test
	void activeCodeIsShownEditedExchangedAndCleared() throws Exception {
		// Trace: [a1,b2] becomes [a1,c3,b2] after ins 1, [a9,c3,b2] after upd 0, [b2,c3,a9] after
		// exch 0 2, and [b2,a9] after del 1.
		String out = run("int a = 1;", "int b = 2;", "edit ins 1", "int c = 3;", "edit upd 0",
				"int a = 9;", "exch 0 2", "edit del 1", "cat", "edit upd 5", "edit upd x",
				"edit", "exch 0 7", "exch 0 x", "clear", "cat");
		assertTrue(out.contains("000:int b = 2;\n001:int a = 9;\n"), out);
		assertTrue(out.contains("Line is wrong![5]MaxSize:2\n"), out);
		assertTrue(out.contains("Command is wrong!\n"), out);
		assertTrue(out.contains("Command is wrong!.\n"), out);
		// An exchange names both indices when one is out of range.
		assertTrue(out.contains("Line is wrong![0],[7] MaxSize:2\n"), out);
		assertTrue(out.contains("Command is wrong![x]\n"), out);
		// clear resets the counter to 000 and empties the code.
		assertTrue(out.contains("DIJava:(main)000:00> code is nothing!\n"), out);
	}

	@Test
	void registeredFilesAreListedShownEditedAndDeleted() throws Exception {
		// Trace: MAIN starts as [a1]; ins 0 gives [z0,a1], upd 1 gives [z0,a2], and del 2 is out
		// of range at size 2.
		String out = run("ls", "int a = 1;", "ls", "edit ins 0 MAIN", "int z = 0;",
				"edit upd 1 MAIN", "int a = 2;", "edit del 2 MAIN", "cat MAIN", "cat", "cat NOPE",
				"edit del 0 NOPE", "del NOPE", "del MAIN", "ls");
		assertTrue(out.contains("File is not exsits!\n"), out);
		assertTrue(out.contains("0:MAIN:MAIN\n"), out);
		assertTrue(out.contains("Line is wrong![2]MaxSize:2\n"), out);
		// Editing MAIN leaves the active code as it was: plain cat still shows int a = 1.
		assertTrue(out.contains("000:int z = 0;\n001:int a = 2;\nDIJava:(main)001:00> 000:int a = 1;\n"), out);
		assertTrue(out.contains("Not Found File:[NOPE]\n"), out);
		assertTrue(out.contains("File Not Found![NOPE]\n"), out);
		// Once MAIN is deleted, ls finds no files, and the end of input prints see you!.
		assertTrue(out.endsWith("File is not exsits!\nDIJava:(main)001:00> see you!\n"), out);
	}

	@Test
	void javaRerunsMainWithTheNewArguments() throws Exception {
		String out = run("System.out.println(\"[\" + String.join(\"+\", args) + \"]\");", "java A B", "start");
		assertTrue(out.contains("> []\n"), out);
		// Arguments given to java stay only for that run: a later start prints [] again.
		assertTrue(out.contains("> [A+B]\nDIJava:(main)001:00> []\n"), out);
	}

	@Test
	void versionHelpAndExit() throws Exception {
		// Nothing after exit is answered, so the last version prints nothing.
		String out = run("version", "help", "exit", "version");
		assertTrue(out.startsWith("DIJava:(main)000:00> DIJava(Dynamic Interactive Java) -Version \"0.0.3\"\n"), out);
		assertTrue(out.contains("This is DIJava commands and reserved words."), out);
		assertTrue(out.endsWith("DIJava:(main)000:00> see you!\n"), out);
		assertEquals("DIJava:(main)000:00> see you!\n", run("quit", "version"));
	}

	@Test
	void exportWritesTheActiveCodeToTheChosenFile(@TempDir Path dir) throws Exception {
		// A pipe that nothing writes to keeps the console waiting for its next line.
		System.setIn(new SequenceInputStream(
				new ByteArrayInputStream("int a = 1;\nint b = 2;\nexport\n".getBytes()),
				new PipedInputStream(new PipedOutputStream())));
		// As a daemon, the console thread, still blocked on the silent pipe, does not keep the JVM
		// alive after the test.
		Thread console = new Thread(() -> Main.main(new String[0]));
		console.setDaemon(true);
		console.start();
		JFileChooser chooser = null;
		// Polls up to 600 times at 100 ms for a showing dialog whose first content component is a
		// JFileChooser.
		for (int i = 0; chooser == null && i < 600; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog dialog
						&& dialog.getContentPane().getComponent(0) instanceof JFileChooser found) {
					chooser = found;
				}
			}
		}
		assertNotNull(chooser);
		File file = dir.resolve("Exported.java").toFile();
		JFileChooser shown = chooser;
		// Swing components are driven on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			shown.setSelectedFile(file);
			shown.approveSelection();
		});
		String expected = "int a = 1;\nint b = 2;\n";
		// The file is written on the console thread after approval, so this waits up to 100 polls
		// for its content.
		for (int i = 0; i < 100 && !(file.exists() && expected.equals(Files.readString(file.toPath()))); i++) {
			Thread.sleep(100);
		}
		assertEquals(expected, Files.readString(file.toPath()));
	}
}
