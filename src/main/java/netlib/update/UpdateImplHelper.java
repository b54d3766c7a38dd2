/*
 * Callback contract with one hook before a task and one receiving its untyped result.
 */
package netlib.update;

public interface UpdateImplHelper {
  public void onPreExecute();
  public void onPostExecute(Object result);
}
