/*
 * Checked exception raised by the chat-history store when a bean or its USER_ID is null; its
 * constructors mirror those of Exception.
 */
package com.melvalia.funparty.db;

public class DBNullException extends Exception {

	private static final long serialVersionUID = 1L;

	public DBNullException()
	{}

	public DBNullException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public DBNullException(String detailMessage)
	{
		super(detailMessage);
	}

	public DBNullException(Throwable throwable)
	{
		super(throwable);
	}
}
