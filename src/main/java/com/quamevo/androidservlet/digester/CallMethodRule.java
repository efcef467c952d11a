/*
 * Records an element pattern, a method name and a parameter count as a Digester rule; nothing here
 * acts on them.
 */
package com.quamevo.androidservlet.digester;

public class CallMethodRule extends Rule{
	/**
	 *  The pattern of XML element nesting to match.
	 */
	protected String pattern = null;
	protected String methodName = null;
	protected int paramCount = 0;
	
	public CallMethodRule(String pattern, String methodName,
            int      paramCount) {

		super();
		
		this.methodName = methodName;
		this.pattern = pattern;
		this.paramCount = paramCount;
	}
	
}
