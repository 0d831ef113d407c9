package com.jalrerix.mserver;

import java.util.logging.Logger;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * This class implements the Apache Pool interface 
 * so it can be registered to a pool.
 * The functions in here just call into the general 
 * MumpsSession interface for each type of session.
 * 
 */

public class PoolableMumpsSessionFactory implements PooledObjectFactory
{
	private static Logger logger = Logger.getLogger(PoolableMumpsSessionFactory.class.getPackage().getName());

	private Class mumpsSessionClass;

	public PoolableMumpsSessionFactory(final Class mumpsSessionClass)
	{
		this.mumpsSessionClass = mumpsSessionClass;
	}

	public void destroyObject(final Object obj) throws Exception
	{
		logger.info("Destroy session");
		((MumpsSession) obj).close();
	}

	public PooledObject makeObject() throws Exception
	{
		logger.info("Create session");
		return new DefaultPooledObject(mumpsSessionClass.newInstance());
	}

	public boolean validateObject(final Object obj)
	{

		final boolean valid = ((MumpsSession) obj).validate();
		logger.info("Session validated: " + valid);
		return valid;
	}

	public void destroyObject(final PooledObject po) throws Exception
	{
		destroyObject(po.getObject());
	}

	public boolean validateObject(final PooledObject po)
	{
		return validateObject(po.getObject());
	}

	public void activateObject(final PooledObject po) throws Exception
	{
		// a console session is ready as it is
	}

	public void passivateObject(final PooledObject po) throws Exception
	{
		// a console session is ready as it is
	}

}
