/*
 * Runs a console loop that collects typed Java lines, compiles them in memory with the system
 * compiler after every code line, and runs the result. Command words (cat, edit, exch, mode, ls,
 * start, and so on) are checked first. Any other line is appended to the active list, scanned by
 * Tokenizer for a class name and unclosed nesting, then wrapped according to mode and compiled.
 * The compiler writes class bytes into the output map through a forwarding file manager, and a
 * fresh class loader defines the class from those bytes. The class is recorded in src and its
 * public static main(String[]) is invoked with the current args.
 */
package zalvolor.dijava;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class Main {
	/**
	 * Stored sources keyed by class name; the LinkedHashMap keeps first-insertion order, which is
	 * the numbering ls prints, and cat, del, edit and start all look entries up here.
	 */
	private static Map<String, JavaSource> src = new LinkedHashMap<String, JavaSource>();
	/**
	 * 0 is free mode, 1 is main mode and 2 is meth mode; it starts in main mode, only the mode
	 * command changes it, and it decides how the typed lines are wrapped before compiling.
	 */
	private static int mode = 1;

	/**
	 * Rethrows the checked URISyntaxException unchecked so the conversion can be used inside the
	 * super call of the constructor below.
	 */
	private static URI toURI(String name) {
		try {
			return new URI(name);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Holds one compiler output in memory: openOutputStream replaces the buffer on each write, and
	 * openInputStream and the class loader read whatever was last written; baos stays null until
	 * the compiler opens it for output.
	 */
	static class MemoryJavaFileObject extends SimpleJavaFileObject {
		ByteArrayOutputStream baos;

		MemoryJavaFileObject(String name, Kind kind) {
			super(toURI(name), kind);
		}

		@Override
		public CharSequence getCharContent(boolean ignoreEncodingErrors)
				throws IOException, IllegalStateException,
				UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}

		@Override
		public InputStream openInputStream() throws IOException,
				IllegalStateException, UnsupportedOperationException {
			return new ByteArrayInputStream(baos.toByteArray());
		}

		@Override
		public OutputStream openOutputStream() throws IOException,
				IllegalStateException, UnsupportedOperationException {
			return (baos = new ByteArrayOutputStream());
		}
	}

	/**
	 * Main Method.
	 *
	 * @param args
	 */
	public static void main(String args[]) {
		// コンパイルと実行
		// コンパイラを取得
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();


		// getSystemJavaCompiler returns null when the running Java has no compiler, and nothing
		// below can work without one.
		if (compiler == null) {
			throw new IllegalStateException(
					"Cannot find the system Java compiler. "
							+ "Check that your class path includes tools.jar");
		}

		// コンパイラが出力したclassファイルの情報を保持するマップ。
		// 下のgetJavaFileForOutputでこのマップに格納される。
		final Map<String,JavaFileObject> output = new HashMap<String,JavaFileObject>();

		// 診断を収集
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();

		// コンパイラから出力されるclassファイルをメモリ上に保持し、outputマップに格納しておく
		JavaFileManager jfm = new ForwardingJavaFileManager<StandardJavaFileManager>(
				compiler.getStandardFileManager(diagnostics, null, null)) {
			// Called once per class the compiler emits, nested and anonymous classes included,
			// keyed by binary name; the class loader later looks bytes up by that same name, and a
			// recompile of the same name overwrites the earlier entry.
			public JavaFileObject getJavaFileForOutput(Location location,
					String name, JavaFileObject.Kind kind, FileObject sibling)
							throws IOException {
				JavaFileObject jfo = new MemoryJavaFileObject(name, kind);

				output.put(name, jfo);

				return jfo;
			}
		};
		/* ########################################################## */
		// DIJava変数
		/* ########################################################## */
		List<String> list = new ArrayList<String>();
		// count tracks the number of active lines shown in the prompt; nest is the
		// unclosed-bracket depth reported by Tokenizer, recomputed after each code line.
		int count = 0;
		int nest = 0;

		try {
			InputStreamReader in = new InputStreamReader(System.in);
			BufferedReader reader = new BufferedReader(in);
			String command;
			boolean compile = false;
			// 対象のファイル名
			String fileName = null;
			// クラスパス
			List<String> cp = new ArrayList<String>();
			// Each pass reads one console line; the prompt looks like "DIJava:(main)005:01> " for
			// main mode, five lines and one open level.
			while (true) {
				String mode_title = "(free)";

				if (mode == 0) {
					mode_title = "(free)";
				} else if (mode == 1) {
					mode_title = "(main)";
				} else if (mode == 2) {
					mode_title = "(meth)";
				}
				System.out.print("DIJava:" + mode_title + padding(3, count)
						+ ":" + padding(2, nest) + "> ");

				// コンソールから1行読み込み
				command = reader.readLine();
				// The end of the input ends the session as quit does.
				if (command == null || "quit".equals(command.trim())
						|| "exit".equals(command.trim())) {
					System.out.println("see you!");
					System.exit(0);
				}
				if ("version".equals(command.trim())) {
					System.out.println("DIJava(Dynamic Interactive Java) -Version \"0.0.3\"");
				} else if ("export".equals(command.trim())) {
					// Appends (the true flag) every active line to the chosen file in UTF-8, one
					// per line, so existing file content is kept; a cancelled dialog writes
					// nothing.
					JFileChooser filechooser = new JFileChooser();
					JFrame frame = new JFrame();
					int selected = filechooser.showSaveDialog(frame);
					frame.dispose();
					if (selected == JFileChooser.APPROVE_OPTION) {
						File file = filechooser.getSelectedFile();

						BufferedWriter bufferWriter = null;
						try {
							bufferWriter = new BufferedWriter(
									new OutputStreamWriter(
											new FileOutputStream(file
													.getAbsolutePath(), true),
													"UTF-8"));
							for (int i = 0; i < list.size(); i++) {
								bufferWriter.write(list.get(i));
								bufferWriter.newLine();
							}
						} catch (Exception ex) {
							System.out.println(ex.getMessage());
						} finally {
							try {
								if (bufferWriter != null) {
									bufferWriter.close();
								}
							} catch (Exception ex) {
							}
						}

					}

				} else if ("clear".equals(command.trim())) {
					// Resets only the active code and its file name; stored sources in src and the
					// current mode stay.
					list.clear();
					count = 0;
					nest = 0;
					fileName = null;
					cp.clear();
				} else if (command.startsWith("cat ") || command.equals("cat")) {
					// Bare "cat" numbers the active lines from 000; "cat name" prints a stored
					// source instead.
					if ("cat".equals(command)) {
						for (int i = 0; i < list.size(); i++) {
							System.out.println(padding(3, i) + ":"
									+ list.get(i));
						}
						if (list.size() == 0) {
							System.out.println("code is nothing!");
						}
					} else {
						// i counts tokens already consumed: the first token is skipped, the second
						// is taken as the name, and anything after it is never read.
						StringTokenizer commands = new StringTokenizer(command);
						int i = 0;
						while (commands.hasMoreTokens()) {
							if (i == 1) {
								String file_name = commands.nextToken();
								if (src.containsKey(file_name)) {
									JavaSource js = src.get(file_name);
									List lines = js.getSource();
									for (int j = 0; j < lines.size(); j++) {
										System.out.println(padding(3, j) + ":"
												+ lines.get(j));
									}
								} else {
									System.out.println("Not Found File:["
											+ file_name + "]");
								}
								break;
							} else if (i > 1) {
								break;
							}
							i++;
							commands.nextToken();
						}
					}
				} else if (command.startsWith("del ") || command.equals("del")) {
					// Removes a stored source by name; bare "del" has only one token, so the loop
					// ends without doing anything.
					StringTokenizer commands = new StringTokenizer(command);
					int i = 0;
					while (commands.hasMoreTokens()) {
						if (i == 1) {
							String file_name = commands.nextToken();
							if (src.containsKey(file_name)) {
								src.remove(file_name);
							} else {
								System.out.println("Not Found File:["
										+ file_name + "]");
							}
							break;
						} else if (i > 1) {
							break;
						}
						i++;
						commands.nextToken();
					}
				} else if (command.startsWith("exch ") || command.equals("exch")) {
					StringTokenizer commands = new StringTokenizer(command);
					// Any token count other than three is ignored silently. Both indexes must be
					// all digits, so they can't be negative, and at most nine digits (999999999 at
					// most), so parseInt can't overflow.
					if (commands.countTokens() == 3) {
						commands.nextToken();
						String from = commands.nextToken();
						String to = commands.nextToken();
						char[] c = from.toCharArray();
						boolean error = false;
						for (int x = 0; x < c.length; x++) {
							// More than nine digits cannot be a line number.
							if (!Character.isDigit(c[x]) || c.length > 9) {
								System.out.println("Command is wrong!["
										+ from + "]");

								error = true;
								break;
							}
						}
						c = to.toCharArray();
						for (int x = 0; x < c.length; x++) {
							if (!Character.isDigit(c[x]) || c.length > 9) {
								System.out.println("Command is wrong![" + to
										+ "]");

								error = true;
								break;
							}
						}
						if (error) {
						} else {
							int f = Integer.parseInt(from);
							int t = Integer.parseInt(to);

							// Swaps two lines of the active list, e.g. "exch 0 2" on [a, b, c]
							// gives [c, b, a]; an index equal to or past the size is rejected.
							if (f < list.size() && t < list.size()) {
								String bufFrom = list.get(f);
								String bufTo = list.get(t);
								list.set(f, bufTo);
								list.set(t, bufFrom);
							} else {
								System.out.println("Line is wrong![" + f
										+ "],[" + t + "] " + "MaxSize:"
										+ list.size());
							}
						}
					}

					// ソースの一覧表示コマンド(ls)
				} else if ("list".equals(command.trim())
						|| "ls".equals(command.trim())) {
					if (src.size() == 0) {
						System.out.println("File is not exsits!");
					} else {
						// Prints index, file name and package in src order, the order in which
						// names were first stored.
						Set keys = src.keySet();
						Iterator it = keys.iterator();
						int i = 0;
						while (it.hasNext()) {
							JavaSource js = src.get(it.next());
							System.out.println(i + ":" + js.getFile_name()
									+ ":" + js.getPackage_name());
							i++;
						}
					}
					// モード変更コマンド(mode)
				} else if (command.startsWith("mode ") || command.equals("mode")) {
					// Switching to a different mode discards the active code; naming the current
					// mode keeps it. An unknown name or a bare "mode" changes nothing, and cp is
					// not cleared here.
					StringTokenizer commands = new StringTokenizer(command);
					int i = 0;
					while (commands.hasMoreTokens()) {
						if (i == 1) {
							String mode_name = commands.nextToken();
							if ("free".equals(mode_name)) {
								if (mode == 0) {
									break;
								}
								list.clear();
								count = 0;
								nest = 0;
								fileName = null;
								mode = 0;
							} else if ("main".equals(mode_name)) {
								if (mode == 1) {
									break;
								}
								list.clear();
								count = 0;
								nest = 0;
								fileName = null;
								mode = 1;
							} else if ("meth".equals(mode_name)) {
								if (mode == 2) {
									break;
								}
								list.clear();
								count = 0;
								nest = 0;
								fileName = null;
								mode = 2;
							}
							break;
						} else if (i > 1) {
							break;
						}
						i++;
						commands.nextToken();
					}
					// 行編集コマンド(edit)
				} else if (command.startsWith("edit ") || command.equals("edit")) {
					StringTokenizer commands = new StringTokenizer(command);
					int i = 0;

					// Three tokens edit the active list; four tokens edit the stored source named
					// by the last token.
					if (commands.countTokens() == 3) {
						String co = "";
						String line = "";
						while (commands.hasMoreTokens()) {
							if (i == 0) {
								commands.nextToken();
							} else if (i == 1) {
								co = commands.nextToken();
							} else if (i == 2) {
								line = commands.nextToken();
								break;
							}
							i++;
						}
						// The line index gets the same digit and nine-digit check as exch before
						// parseInt.
						char[] c = line.toCharArray();
						boolean error = false;
						for (int x = 0; x < c.length; x++) {
							// More than nine digits cannot be a line number.
							if (!Character.isDigit(c[x]) || c.length > 9) {
								System.out.println("Command is wrong!");

								error = true;
								break;
							}
						}
						if (error) {

						} else {
							// The index must be below the size, so ins can only insert before an
							// existing line: with three lines, "edit ins 3" is rejected. continue
							// skips the prompt and compile.
							if (Integer.parseInt(line) >= list.size()) {
								System.out.println("Line is wrong![" + line
										+ "]" + "MaxSize:" + list.size());
								continue;
							}
							// ins and upd read the new text as one further console line; ins
							// shifts later lines down, upd replaces in place, del removes. An
							// unknown sub-command changes nothing, and edits never recompile by
							// themselves.
							if (co.equals("ins")) {
								System.out.print("DIEdit:" + mode_title
										+ padding(3, Integer.parseInt(line))
										+ ":" + padding(2, 0) + "> ");
								String line_source = reader.readLine();
								list.add(Integer.parseInt(line), line_source);
								// count is kept equal to the list size after ins and del.
								count++;

							} else if (co.equals("upd")) {
								System.out.print("DIEdit:" + mode_title
										+ padding(3, Integer.parseInt(line))
										+ ":" + padding(2, 0) + "> ");

								String line_source = reader.readLine();
								list.set(Integer.parseInt(line), line_source);
							} else if (co.equals("del")) {
								list.remove(Integer.parseInt(line));
								count--;

							}
						}
					} else if (commands.countTokens() == 4) {
						String co = "";
						String line = "";
						String fileNM = "";
						while (commands.hasMoreTokens()) {
							if (i == 0) {
								commands.nextToken();
							} else if (i == 1) {
								co = commands.nextToken();
							} else if (i == 2) {
								line = commands.nextToken();
							} else if (i == 3) {
								fileNM = commands.nextToken();
								break;
							}
							i++;
						}
						char[] c = line.toCharArray();
						boolean error = false;
						for (int x = 0; x < c.length; x++) {
							if (!Character.isDigit(c[x]) || c.length > 9) {
								System.out.println("Command is wrong!");

								error = true;
								break;
							}
						}
						if (error) {
						} else {
							if (!src.containsKey(fileNM)) {
								System.out.println("File Not Found![" + fileNM
										+ "]");
								continue;
							}
							// Edits to a stored source are written back with setSource, flagged
							// editable and put back under the same name; the stored class is not
							// recompiled here.
							JavaSource js = src.get(fileNM);

							List<String> xlist = js.getSource();
							if (Integer.parseInt(line) >= xlist.size()) {
								System.out.println("Line is wrong![" + line
										+ "]" + "MaxSize:" + xlist.size());
								continue;
							}
							if (co.equals("ins")) {
								System.out.print("DIEdit:" + mode_title
										+ padding(3, Integer.parseInt(line))
										+ ":" + padding(2, 0) + "> ");

								String line_source = reader.readLine();
								xlist.add(Integer.parseInt(line), line_source);
								js.setSource(xlist);
								js.setEditable(true);
								src.put(js.getFile_name(), js);

							} else if (co.equals("upd")) {
								System.out.print("DIEdit:" + mode_title
										+ padding(3, Integer.parseInt(line))
										+ ":" + padding(2, 0) + "> ");

								String line_source = reader.readLine();
								xlist.set(Integer.parseInt(line), line_source);
								js.setSource(xlist);
								js.setEditable(true);
								src.put(js.getFile_name(), js);

							} else if (co.equals("del")) {
								xlist.remove(Integer.parseInt(line));
								js.setSource(xlist);
								js.setEditable(true);
								src.put(js.getFile_name(), js);

							}
						}

					} else {
						System.out.println("Command is wrong!.");
					}

					// ヘルプ
				} else if ("help".equals(command.trim())
						|| "?".equals(command.trim())) {
					printHelp();
					// javaコマンド
				} else {
					// "java a b" sets the args for the next main call and then falls through to
					// recompile and rerun the current code without adding a line; bare "java"
					// keeps the previous args.
					if (command.startsWith("java ") || command.equals("java")) {
						StringTokenizer commands = new StringTokenizer(command);
						List<String> javaArgs = new ArrayList<String>();
						boolean flg = false;
						while (commands.hasMoreTokens()) {
							if (!flg) {
								commands.nextToken();
								flg = !flg;
							} else {

								javaArgs.add(commands.nextToken());
							}
						}
						if (javaArgs.size() != 0) {
							args = javaArgs.toArray(new String[0]);
						}
					} else
						// メソッドの指定コマンド
						if (command.startsWith("start ") || command.equals("start")) {
							// start hands the whole command line and all stored sources to
							// InvokerUtil; continue skips compiling.
							if (src.size() == 0) {
								System.out.println("Source is nothing!.");
							} else {
								try {
									InvokerUtil.invoke(src, command);
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}
							continue;
						} else {
							// Anything that isn't a command is treated as code.
							list.add(command);
							count++;
						}

					// ############################################コンパイルと実行####################################//
					List<Token> tokens = Tokenizer.split(getSource(list));

					// The file name is taken once and kept until clear, mode or a free-mode reset.
					if (fileName == null) {
						// The name is looked for once; later lines can't change it until clear, a
						// mode switch or a free-mode reset sets it back to null.
						fileName = Tokenizer.getFileName(tokens);
					}
					// 未完のネスト数
					nest = Tokenizer.getNestCount(tokens);

					// In free mode nothing is compiled until the typed lines reveal a class name.
					if (fileName == null && mode == 0) {
						// クラス名が分からない状態の場合かつモードが自由モードの場合は未コンパイルで戻る
					} else {
						// classPathの策定
						List<String> classpath = null;
						// Each non-empty cp entry is followed by ';', e.g. entries a and b give
						// "a;b;".
						if (cp.size() > 0) {
							classpath = new ArrayList<String>();
							classpath.add(" -cp ");
							String path = "";
							for (int cpi = 0; cpi < cp.size(); cpi++) {
								String p = cp.get(cpi);
								if (p != null && (!"".equals(p))) {
									path += p + ";";
								}
							}
							classpath.add(path);
						}
						// 対象のリスト
						List<String> _list = null;

						// 対象のファイル名
						String _fileName = null;
						// 自由モード
						if (mode == 0) {
							_list = list;
							_fileName = fileName;
						} else
							// MAINモード
							if (mode == 1) {
								// Works on a copy so the active list stays as typed.
								// importDecorate fills indexes 0 to 7, so the class header must go
								// at 8 and the main header at 9; "int x=1;" ends up at index 10
								// with the two closing braces after it. Changing the import count
								// means changing these indexes.
								_list = new ArrayList<String>(list);
								_list = importDecorate(_list);

								_list.add(8, "public class MAIN{");
								_list.add(9,
										"  public static void main(String args[]) {");
								_list.add("    }");
								_list.add("}");

								_fileName = "MAIN";
							} else
								// METHODモード
								if (mode == 2) {
									// In meth mode the typed lines become members of class METHOD,
									// which only has a main if the user writes one.
									_list = new ArrayList<String>(list);
									_list = importDecorate(_list);
									_list.add(8, "public class METHOD{");
									_list.add("}");
									_fileName = "METHOD";
								}

						// コンパイルタスクを作成
						JavaCompiler.CompilationTask task = null;
						// Each compile reports only its own errors.
						diagnostics = new DiagnosticCollector<JavaFileObject>();
						// classPathがない場合
						if (classpath == null) {
							// The in-memory source is named after the class, e.g. MAIN.java.
							task = compiler.getTask(null, jfm, diagnostics,
									null, null, Arrays.asList(
											new JavaMemoryObject(
													toURI(_fileName
															+ JavaFileObject.Kind.SOURCE.extension),
													getSource(_list))));
						} else {
							task = compiler.getTask(null, jfm, diagnostics,
									classpath, null, Arrays.asList(
											new JavaMemoryObject(
													toURI(_fileName
															+ JavaFileObject.Kind.SOURCE.extension),
													getSource(_list))));

						}
						// コンパイル実行
						compile = task.call();
						// コンパイル結果判定
						if (compile) {
							// コンパイル済のクラスファイルを取得
							Set keys = output.keySet();
							// Picks the output key ending in the class name, so pkg.MAIN matches
							// MAIN; if no key matches, the last key the HashMap iteration visited
							// is kept.
							Iterator it = keys.iterator();
							String clazz = "";
							while (it.hasNext()) {
								clazz = (String) it.next();
								if (clazz.endsWith(_fileName)) {
									break;
								}
							}

							// リストを保持用構造体に入れておく
							src.put(_fileName,
									new JavaSource(new ArrayList<String>(list),
											clazz, _fileName, classpath));

							// クラスの情報を取得
							ClassLoader cl = new ClassLoader() {
								protected Class<?> findClass(String name)
										throws ClassNotFoundException {
									JavaFileObject jfo = output.get(name);

									if (jfo != null) {
										byte[] bytes = ((MemoryJavaFileObject) jfo).baos
												.toByteArray();
										return defineClass(name, bytes, 0,
												bytes.length);
									}

									return super.findClass(name);
								}
							};

							try {
								// false delays static initialization until main is invoked.
								Class<?> cls = Class.forName(clazz, false, cl);
								Method ms[] = cls.getDeclaredMethods();
								boolean mainflg = false;
								for (int i = 0; i < ms.length; i++) {

									String method = ms[i].getName();
									Class clz[] = ms[i].getParameterTypes();
									// String[]を引数に取るmainメソッドの有無を判定
									if ("main".equals(method)) {
										// Only public static main(String[]) is run, as the java
										// launcher runs it.
										if (clz.length == 1 && clz[0] == String[].class
												&& Modifier.isPublic(ms[i].getModifiers())
												&& Modifier.isStatic(ms[i].getModifiers())) {
											mainflg = true;
											break;
										}
									}
								}
								// 保持用構造体に変更を反映
								JavaSource js = src.get(_fileName);
								// The declared methods and the class are kept so a later start
								// command can call them.
								js.setMs(ms);

								js.setMainflg(mainflg);

								js.setC(cls);
								src.put(_fileName, js);

								if (mainflg) {
									// getMethod finds only public methods, which the check above
									// has already required.
									Method mainMethod = cls.getMethod("main", String[].class);
									// A class typed without public is run as well.
									mainMethod.setAccessible(true);
									// The cast passes the array as the single main argument
									// instead of spreading it as varargs.
									mainMethod.invoke(null, (Object) args);
								}
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}

							// After a successful compile in free mode the buffer is reset, so the
							// next class is typed from scratch.
							if (mode == 0) {
								// リストのリセット
								list.clear();
								count = 0;
								nest = 0;
								cp.clear();
								fileName = null;
							}

						} else {
							// ネスト数がなく、リストが1つ以上ある場合
							if (nest == 0 && _list.size() > 1) {
								// コンパイルエラーを表示
								for (Diagnostic<?> diagnostic : diagnostics
										.getDiagnostics()) {
									System.out.println("Error:"
											+ diagnostic.getMessage(null));
								}
							}
						}

					}
				}

			}
		} catch (IOException e) {
			// A console read failure ends the program with status 1.
			System.err.println(e.getMessage());
			System.exit(1);
		}

	}

	/**
	 * ソースのインポート部分を調整する。
	 *
	 * @param _list
	 * @return
	 */
	private static List<String> importDecorate(List<String> _list) {
		// Inserts the eight imports at the front of the given list and returns that same list;
		// callers pass a copy.
		_list.add(0, "import java.util.*;");
		_list.add(1, "import javax.swing.*;");
		_list.add(2, "import java.awt.image.*;");
		_list.add(3, "import java.awt.*;");
		_list.add(4, "import java.awt.event.*;");
		_list.add(5, "import java.io.*;");
		_list.add(6, "import java.awt.datatransfer.*;");
		_list.add(7, "import javax.swing.filechooser.*;");
		return _list;
	}

	/**
	 * 数値の表現をパディングする
	 *
	 * @param digit
	 * @param val
	 * @return
	 */
	private static String padding(int digit, int val) {
		// Zero-pads to the given width, e.g. padding(3, 5) gives "005"; wider values are not cut,
		// so padding(2, 123) gives "123".
		return String.format("%0" + digit + "d", val);
	}

	/**
	 * ソースを繋げる
	 *
	 * @param list
	 * @return
	 */
	private static String getSource(List<String> list) {
		// Puts a newline before each line, so the joined source starts with a newline.
		String source = "";
		for (String arg : list) {
			source += "\n" + arg;
		}
		return source;
	}

	private static void printHelp() {

		System.out.println("-------------------------------------------");
		System.out.println("-----DIJava (Dynamic Interactive Java) ----");
		System.out.println("-------------------------------------------");
		System.out.println("This is DIJava commands and reserved words.");
		System.out.println("");

		System.out
				.println("cat [file_name or nothing]. --Display the active code.");
		System.out.println("del [file_name]. --delete file.");
		System.out.println("list or ls   --listing files.");
		System.out.println("java [args...] --execute java.");
		System.out.println("start [method] --execute method.");
		System.out
				.println("edit [command](ins or upd or del) [line] [file_name or nothing] --Modify the code.");
		System.out
				.println("mode [mode](free or main) --change the mode.");
		System.out.println("exch [from_line] [to_line] --exchange the code.");
		System.out.println("export --export to file.");
		System.out.println("version --display version");
		System.out.println("clear --clear the active code.");
		System.out.println("help or ?");
		System.out.println("quit or exit");

	}
}
