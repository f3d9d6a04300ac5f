/*
 * Holds a public list of integer endpoint values, with no behaviour of its own.
 */
package com.quanodex.entity;

import java.util.List;

public class UpdateReadEndpoint {
    public List<Integer> endpointList;
}
