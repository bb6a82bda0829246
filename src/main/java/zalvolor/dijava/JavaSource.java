package zalvolor.dijava;

import java.lang.reflect.Method;
import java.util.List;

/**
 * javaソースコードのバージョン情報を保持する
 *
 */
public class JavaSource {

	/**
	 * 編集されたソースコード
	 */
	private List<String> source;
	/**
	 * コンパイルオプション
	 */
	private List<?> option;
	/**
	 * 編集しているクラスのパッケージ名
	 */
	private String package_name;
	/**
	 * 編集しているファイル名(フルパス)
	 */
	private String file_name;
	/**
	 * メソッド一覧
	 */
	private Method[] ms;
	/**
	 * クラス情報
	 */
	private Class<?> c;
	/**
	 * mainメソットの有無
	 */
	private boolean mainflg;
	/**
	 * 編集可能フラグ
	 * ｙｅｓの場合編集可能
	 * ｎｏの場合編集不可能
	 */
	private boolean editable;

	/**
	 * コンストラクタ
	 * @param source 編集されたソースコード
	 * @param package_name 編集しているクラスのパッケージ名
	 * @param file_name 編集しているファイル名(フルパス)
	 * @param option コンパイルオプション
	 */
	public JavaSource(List<String> source,String package_name,String file_name, List<?> option){
		// Both lists are kept by reference, so the caller's later changes show through. The method
		// list, class, main flag and editable flag are not set here, so they stay null or false
		// until their setters run.
		this.source = source;
		this.package_name = package_name;
		this.file_name = file_name;
		this.option = option;
	}

	/**
	 * 編集されたソースコード
	 * @return List<String>
	 */
	public List<String> getSource() {
		return source;
	}

	/**
	 * 編集されたソースコード
	 * @param source
	 */
	public void setSource(List<String> source) {
		this.source = source;
	}

	/**
	 * コンパイルオプション
	 * @return List<?>
	 */
	public List<?> getOption() {
		return option;
	}

	/**
	 * コンパイルオプション
	 * @param option
	 */
	public void setOption(List<?> option) {
		this.option = option;
	}

	/**
	 * 編集しているクラスのパッケージ名
	 * @return String
	 */
	public String getPackage_name() {
		return package_name;
	}

	/**
	 * 編集しているクラスのパッケージ名
	 * @param package_name
	 */
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	/**
	 * 編集しているファイル名(フルパス)
	 * @return String
	 */
	public String getFile_name() {
		return file_name;
	}

	/**
	 * 編集しているファイル名(フルパス)
	 * @param file_name
	 */
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	/**
	 * メソッド一覧
	 * @return Method[]
	 */
	public Method[] getMs() {
		return ms;
	}

	/**
	 * メソッド一覧
	 * @param ms
	 */
	public void setMs(Method[] ms) {
		this.ms = ms;
	}

	/**
	 * クラス情報
	 * @return Class<?>
	 */
	public Class<?> getC() {
		// This is null until setC is called. InvokerUtil calls reflection methods on this result
		// without checking it first.
		return c;
	}

	/**
	 * クラス情報
	 * @param c
	 */
	public void setC(Class<?> c) {
		this.c = c;
	}

	/**
	 * mainメソットの有無
	 * @return boolean
	 */
	public boolean isMainflg() {
		return mainflg;
	}

	/**
	 * mainメソットの有無
	 * @param mainflg
	 */
	public void setMainflg(boolean mainflg) {
		this.mainflg = mainflg;
	}

	/**
	 * 編集可能フラグ
	 * ｙｅｓの場合編集可能
	 * ｎｏの場合編集不可能
	 * @return boolean
	 */
	public boolean isEditable() {
		// True means the source may be edited, and false means it may not.
		return editable;
	}

	/**
	 * 編集可能フラグ
	 * ｙｅｓの場合編集可能
	 * ｎｏの場合編集不可能
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		// Only this setter changes the flag after construction, where it starts as false.
		this.editable = editable;
	}


}
