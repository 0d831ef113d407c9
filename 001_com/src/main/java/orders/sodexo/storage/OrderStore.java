/*
 * Lazily creates one shared in-memory map from string keys to CibusOrder objects and returns it
 * from a static accessor.
 */
package orders.sodexo.storage;

import java.util.HashMap;
import java.util.Map;

import orders.sodexo.bean.CibusOrder;

public class OrderStore {
	
	private static Map<String, CibusOrder> store;
	private static OrderStore instance = null;
	
	private OrderStore(){
		store = new HashMap<String, CibusOrder>();
	}
		
	public static Map<String, CibusOrder>  getStore(){
		// The first call builds the instance, whose constructor fills the static map; later calls
		// return that same map.
		if (instance == null) {
            instance = new OrderStore();
         }
		return store;
	}
	

	private static void initOneContact() {
	
	}
   
	

}
