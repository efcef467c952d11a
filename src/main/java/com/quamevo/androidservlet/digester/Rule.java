/*
 * Empty base type for the rules a Digester collects.
 */
package com.quamevo.androidservlet.digester;

public abstract class Rule {
	
}
