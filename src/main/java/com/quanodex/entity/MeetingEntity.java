/*
 * Plain public-field holder for one meeting's name, tag, address, start and end text.
 */
package com.quanodex.entity;

public class MeetingEntity {
    public String name;

    public String tag;

    public String address;

    public String start;

    public String end;
}
