/*
 * Declares an empty main entry point; running it does nothing.
 */
package com.melvalia.funparty.rong;

public class Snippet {

	public static void main(String[] args) {
	}

}
