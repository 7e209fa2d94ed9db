/*
 * Maps a contact form submission to the ContactMessage table as a plain JPA entity: the database
 * assigns the id on insert, and only the message text declares a longer column length of 4000.
 */
package com.gartetia.enterprise.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serial;
import java.io.Serializable;

/**
 * One row per contact form submission, with the fields that ContactRecord carries.
 */
@Entity
@Table(name = "ContactMessage")
public class ContactMessage implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Name and email declare no length, so they take the JPA default of 255 when the schema is
     * generated.
     */
    private String name;

    private String email;

    @Column(length = 4000)
    private String message;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
