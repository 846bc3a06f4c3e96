/*
 * Serializable holder pairing an id with a name; both are plain strings that the accessors store
 * and return with no checks, so either may be null.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

public class PropertyerInfo implements Serializable
{
	private static final long serialVersionUID = -7322592348351603716L;

	private String id;
	private String name;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
