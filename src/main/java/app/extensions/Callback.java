/*
 * Load-result listener; the Glide listeners in this package call onSuccess or onFailure and then
 * onEnd, and CallbackDefaults gives empty bodies for all three.
 */
package app.extensions;

public interface Callback {
	
	void onSuccess();
	
	void onFailure(Exception e);
	
	void onEnd();
	
	abstract class CallbackDefaults {
		public static void onSuccess(Callback $this) {}
		
		public static void onFailure(Callback $this, Exception e) {}
		
		public static void onEnd(Callback $this) {}
	}
}
