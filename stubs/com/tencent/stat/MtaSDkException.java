// Stand-in for the maker's analytics SDK (MTA), which no registry serves.
package com.tencent.stat;

public class MtaSDkException extends Exception {
	public MtaSDkException(String message) {
		super(message);
	}
}
