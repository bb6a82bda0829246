/*
 * Runs a method of an already compiled class, choosing it from a command string split on
 * whitespace. The class comes from the first value of the map, cast to JavaSource, through getC.
 * One token runs the static main. Two tokens call a public no-argument method, named by the second
 * token, on a new instance. More tokens search the class's declared methods by that name and run
 * only a single no-argument match; other outcomes print a message and return null.
 */
package zalvolor.dijava;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Java Invoker用ユーティリティー
 * コード編集中のメソッドを実行する為のクラス
 *
 */
public class InvokerUtil {

	/**
	 * Javaコードを実行する
	 * @param src Class情報
	 * @param command 実行したいメソッドないしmain
	 * @return 実行されたメソットの返り値
	 * @throws Exception
	 */
	public static Object invoke(Map<?,?> src,String command) throws Exception{
		// Default delimiters are space, tab, newline, carriage return and form feed. A blank
		// command has zero tokens and reaches the last branch, where nextToken throws
		// NoSuchElementException.
		StringTokenizer commands = new StringTokenizer(command);
		List<String> args = new ArrayList<String>();
		// n.javaのmainが実行された場合
		if(commands.countTokens()==1){
			Set<?> keys = src.keySet();
			// Only the first key in the map's iteration order is used, and it must be a String. An
			// empty map makes next() throw NoSuchElementException.
			String key = (String) keys.iterator().next();
			JavaSource js = (JavaSource) src.get(key);
			Class<?> clazz = js.getC();
			Method method = clazz.getMethod("main",new Class[]{String[].class});
			if(method!=null){
				// main receives an empty String[], as with no arguments; a class typed without
				// public is run as well.
				method.setAccessible(true);
				// The cast to Object makes the array the single argument instead of being spread
				// as varargs.
				method.invoke(null, (Object) new String[0]);
			}else{
				System.out.println("No such Method [main]");
			}
			return null;
		}else if(commands.countTokens()==2){
			Set<?> keys = src.keySet();
			String key = (String) keys.iterator().next();
			JavaSource js = (JavaSource) src.get(key);
			Class<?> clazz = js.getC();
			// classとmainを分離
			commands.nextToken();
			// The first token is skipped and never picks the class; the map supplies it.
			String methodname = commands.nextToken();
			// Classからメソッドを取り出す
			Method method = clazz.getMethod(methodname, new Class[]{});
			if(method!=null){
				// 対象の仮処理部分
				return method.invoke(clazz.newInstance());
			}else{
				System.out.println("No such Method ["+methodname+"]");
			}
			return null;
		}else{
			Set<?> keys = src.keySet();
			String key = (String) keys.iterator().next();
			JavaSource js = (JavaSource) src.get(key);
			Class<?> clazz = js.getC();
			// classとmainを分離
			commands.nextToken();
			// For "Foo add 1 2" this gives methodname "add", and the loop below collects "1" and
			// "2".
			String methodname = commands.nextToken();
			while(commands.hasMoreTokens()){
				args.add(commands.nextToken());
			}
			// メソッドを配列へ取り出す
			Method[] methods = clazz.getDeclaredMethods();
			// メソッド名の一致した一覧
			List<Method> matchmethods = new ArrayList<Method>();
			// getDeclaredMethods includes non-public methods but not inherited ones, and every
			// overload with the exact name is matched.
			for(int i=0;i<methods.length;i++){
				// メソッド名の取出
				String name = methods[i].getName();
				// メソッド名が同じ場合メソッドを抽出
				if(methodname.equals(name)){
					matchmethods.add(methods[i]);
				}
			}
			// メソッド名が一致しない場合
			if (matchmethods.size()==0){
				System.out.println("No such Method ["+methodname+"]");
			// 同名のメソッドが一つしかない場合
			}else if(matchmethods.size()==1){
				Method method = matchmethods.get(0);
				// 引数のClass配列取出
				Class<?>[] paramTypes = method.getParameterTypes();
				// 引数がない場合処理を実行して終了
				if (paramTypes == null || paramTypes.length == 0) {
		            return method.invoke(clazz.newInstance());
		        }else{
		        	System.out.println("Not implement yet.");
		        }
			// 同じ名前のメソッドが複数ある場合
			}else{
				System.out.println("Not implement yet.");
			}
		}
		return null;
	}

}
