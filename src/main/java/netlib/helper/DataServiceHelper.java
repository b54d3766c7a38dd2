/*
 * Callbacks for background work, a preparation step, and a result delivered with a tag.
 */
package netlib.helper;

public interface DataServiceHelper {

	public Object doInBackground(Object... params);

	public void preExecute();

	public void postExecute(String tag, Object result, Object... obj);

}
