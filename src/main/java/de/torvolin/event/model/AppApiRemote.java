package de.torvolin.event.model;

import java.io.Serializable;

/**
 * Contains remote settings configurable by the app api
 */
public class AppApiRemote implements Serializable {

	/**
	 * Should the accessibility view be used?
	 */
	boolean enableAccessability = true;

	/**
	 * Should the local traffic view be activated?
	 */
	boolean enableLocalTraffic = true;
}
