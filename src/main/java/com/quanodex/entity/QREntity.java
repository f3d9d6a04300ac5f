package com.quanodex.entity;

/**
 * The decoded QR code that GetQRcodeEntityExecutor reads from its reply.
 */
public class QREntity {
}
