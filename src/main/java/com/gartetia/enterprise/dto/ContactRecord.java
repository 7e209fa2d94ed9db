/*
 * Immutable carrier for the name, email and message fields of a contact form.
 */
package com.gartetia.enterprise.dto;

public record ContactRecord(String name, String email, String message) {
}
