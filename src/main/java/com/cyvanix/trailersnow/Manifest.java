/*
 * Exposes one permission name as a string constant that code can reference.
 */
package com.cyvanix.trailersnow;

public final class Manifest
{
	public static final class permission
	{

		public static final String C2D_MESSAGE  = "com.briviro.movietrailers.permission.C2D_MESSAGE";
	}
}
