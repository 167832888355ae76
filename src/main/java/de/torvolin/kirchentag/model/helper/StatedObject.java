/*
 * Base for objects that move between registered states. addState registers a State and makes the
 * first one current. setState changes the current state only to a registered one, and checkState
 * throws while no state is current.
 */
package de.torvolin.kirchentag.model.helper;

import java.util.HashSet;

public abstract class StatedObject {
	
	private HashSet<State> _states = new HashSet<State>();
	protected State _currentState = null;
	
	protected StatedObject addState(State state){
		if(_states.contains(state)){
			new RuntimeException("This state already exists: "+state.toString());
		}else{
			_states.add(state);
			if(_states.size()==1)
				setState(state);
		}
		return this;
	}
	
	protected void checkState(){
		if(_currentState==null)
			throw new RuntimeException("You must set a state");
	}
	
	public State getState(){
		return _currentState;
	}
	
	protected StatedObject setState(State state){
		if(!_states.contains(state)){
			new RuntimeException("This state doesn't exist");
		}else{
			_currentState = state;
		}
		return this;
	}

}
