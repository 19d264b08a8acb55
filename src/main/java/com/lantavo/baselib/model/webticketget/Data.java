/*
 * Holds one ticket payload that Gson fills from JSON: a separate top ticket plus a ticket list.
 * The filter method then narrows that list in place to a single type.
 */
package com.lantavo.baselib.model.webticketget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

@Expose
@SerializedName("mostPrivilegeLineTicket")
private Ticket mostPrivilegeLineTicket;
@Expose
@SerializedName("ticketList")
private List<Ticket>  ticketList = null;
/**
 * Replaces ticketList with a new list holding only tickets whose type matches, in their original
 * order. For example, types [0, 1, 0] with filter(0) keep the first and third tickets.
 * mostPrivilegeLineTicket is left as it is.
 */
public void filter(int type){
    List<Ticket> list = new ArrayList<Ticket>();
    for(Ticket ticket:ticketList){
        if (ticket.getType().intValue() == type){
            list.add(ticket);
        }
    }
    ticketList = list;
}

    public Ticket getMostPrivilegeLineTicket() {
        return mostPrivilegeLineTicket;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setMostPrivilegeLineTicket(Ticket mostPrivilegeLineTicket) {
        this.mostPrivilegeLineTicket = mostPrivilegeLineTicket;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }



}
