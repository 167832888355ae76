/*
 * A list row whose title, subtitle, click action and entry callback depend on its current state.
 * Each addState call stores an Info for a State in _infos and registers that state with
 * StatedObject. setState then switches the state and loads the matching Info into _info. The
 * getters and performClick read _info, so setState must have run once before they are used.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import de.torvolin.kirchentag.model.helper.State;
import de.torvolin.kirchentag.model.helper.StatedObject;

import java.util.HashMap;

public class TextInfoItem extends StatedObject implements Item {
	
	public static final State INIT_STATE = new State("INIT");
	
	/**
	 * Holds the current state's Info, which is the same object kept in _infos. A setTitle made in
	 * state A therefore survives a switch to B and back to A.
	 */
	private Info _info = null;
	private HashMap<State, Info> _infos = new HashMap<State, Info>();
	
	
	@Override
	public boolean isClickable() {
		return true;
	}
	
	public TextInfoItem() {
		
	}
	
	public TextInfoItem(String title, String subtitle, ClickListener listener) {
		// Registers INIT_STATE but does not enter it, so setState(INIT_STATE) must be called
		// before reading the title or subtitle.
		this();
		addState(title, subtitle, listener, INIT_STATE);
	}

	
	public TextInfoItem addState(String title, String subtitle, ClickListener listener, OnStateEnteredListener onStateEntered, State s) {
		// Adding a state a second time replaces its stored Info.
		_infos.put(s, new Info(title, subtitle, listener, onStateEntered));
		super.addState(s);
		return this;
	}
	
	public TextInfoItem addState(String title, String subtitle, ClickListener listener, State s) {
		_infos.put(s, new Info(title, subtitle, listener, null));
		super.addState(s);
		return this;
	}
	
	public TextInfoItem addState(String title, String subtitle, State s) {
		_infos.put(s, new Info(title, subtitle, null, null));
		super.addState(s);
		return this;
	}
	
	public String getSubtitle() {
		checkState();
		return _info.subtitle;
	}

	public String getTitle() {
		checkState();
		return _info.title;
	}

	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public void performClick() {
		checkState();
		_info.listener.onClick();
	}
	
	public TextInfoItem setState(State s) {
		super.setState(s);
		_info = _infos.get(_currentState);
		// s must first have been added through addState, because its Info is used right away.
		_info.onStateEntered.enteredState();
		return this;
	}
	
	public void setSubtitle(String subtitle) {
		_info.subtitle = subtitle;
	}
	
	public void setTitle(String title) {
		_info.title = title;
	}
	
	public static interface ClickListener {
		void onClick();
	}
	
	public static interface OnStateEnteredListener {
		void enteredState();
	}
	
	private static class Info {
		public String title;
		public String subtitle; 
		public ClickListener listener; 
		public OnStateEnteredListener onStateEntered;
		
		public Info(String title, String subtitle, ClickListener listener, OnStateEnteredListener onStateEntered) {
			this.title = title;
			this.subtitle = subtitle;
			// Null callbacks become no-ops, so performClick and setState can call them without a
			// null check.
			this.listener = listener==null ? new ClickListener() { @Override public void onClick() { } } : listener;
			this.onStateEntered = onStateEntered==null ? new OnStateEnteredListener() { @Override public void enteredState() { } } : onStateEntered;
		}
	}
}
