package com.jalrerix.mserver;

import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;

/**
 * The one pool of MUMPS console sessions (MuxSession) shared by the TCP
 * server, the servlet, the JSP tags and the queries. A session is validated
 * when it is returned, so one that failed while streaming is dropped.
 */
public class MumpsSessionPool
  {
	private static ObjectPool instance;

	public static synchronized ObjectPool instance()
	  {
		if (instance == null)
		  {
			GenericObjectPool pool = new GenericObjectPool(
			    new PoolableMumpsSessionFactory(MuxSession.class));
			String maxActive = Config.getString("pool.max_active");
			if (maxActive != null)
			  {
				pool.setMaxTotal(Integer.parseInt(maxActive));
			  }
			pool.setTestOnReturn(true);
			instance = pool;
		  }
		return instance;
	  }
  }
