/*
 * A serializable record of one session's fill level, holding absolute and relative amounts plus
 * readable, writable and processed flags.
 */
package de.torvolin.event.model;

import java.io.Serializable;

public class HallenleiterData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String sessionId;
	private boolean isWritable;
	private boolean isReadable;
	private boolean isProcessed;
	private int absFilledAmount;
	private double relFilledAmount;
	
	
	public int getAbsFilledAmount() {
		return absFilledAmount;
	}

	public double getRelFilledAmount() {
		return relFilledAmount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isProcessed() {
		return isProcessed;
	}

	public boolean isReadable() {
		return isReadable;
	}

	public boolean isWritable() {
		return isWritable;
	}

	/**
	 * Processed is the only field with a setter; this class only reads the other fields through
	 * their getters.
	 */
	public void setProcessed(boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

}
