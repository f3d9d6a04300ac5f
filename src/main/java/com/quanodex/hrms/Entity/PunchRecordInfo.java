package com.quanodex.hrms.Entity;

/**
 * The punch record that PunchRecordHelper holds for the process.
 */
public class PunchRecordInfo {
}
