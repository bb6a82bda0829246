/*
 * Holds Java source text as a SOURCE-kind file object so the javax.tools compiler can read it from
 * memory. getCharContent returns the stored string whatever the ignoreEncodingErrors flag says.
 */
package zalvolor.dijava;

import java.io.IOException;
import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/**
 * In-MemoryなJavaファイルとして処理するためのクラス
 *
 */
public class JavaMemoryObject extends SimpleJavaFileObject {
	/**
	 * 対象のソースコード
	 */
	private String source = "";

	/**
	 * Java用のオブジェクトとして扱う為の変換
	 * @param uri referenceするpath
	 * @param source ソースコードの文字列
	 */
	protected JavaMemoryObject(URI uri, String source) {
		super(uri, JavaFileObject.Kind.SOURCE);
		this.source = source;
	}

	/**
	 * ソースコードの文字列を取得する
	 * @return ソースコード
	 */
	@Override
	public CharSequence getCharContent(boolean ignoreEncodingErrors)
			throws IOException, IllegalStateException,
			UnsupportedOperationException {
		return source;
	}
}
