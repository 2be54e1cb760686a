/*
 * Carries one event-bus message: an EventType naming the event, plus an optional payload of type T
 * that stays null when the one-argument constructor is used.
 */
package com.brimemex.ptbuskits.eventbus;

public class EventMessage<T> {

    public EventMessage(EventType type){
        this.type = type;
    }

    public EventMessage(EventType type, T data){
        this.type = type;
        this.data = data;
    }

    private EventType type;

    private T data;

    public EventType getType(){
        return type;
    }

    public void setType(EventType type){
        this.type = type;
    }

    public T getData(){
        return data;
    }

    public void setData(T data){
        this.data = data;
    }
}
