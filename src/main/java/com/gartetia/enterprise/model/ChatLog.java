/*
 * Maps a chat exchange to a row of the ChatLog table as a plain JPA entity: the id is supplied by
 * the database on insert, both text columns declare a length of 4000, and every field is set
 * through its setter before saving.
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
import java.time.LocalDateTime;

/**
 * One row per chat exchange: what the visitor wrote, the reply, and when.
 */
@Entity
@Table(name = "ChatLog")
public class ChatLog implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * Null on a new instance until the database's identity column fills it at insert, so callers
     * read it only after the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(length = 4000)
    private String userMessage;

    @Column(length = 4000)
    private String reply;

    /**
     * Nothing here sets this date, so the caller must set it before saving.
     */
    private LocalDateTime dateCreated;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getUserMessage() { return userMessage; }
    public void setUserMessage(String userMessage) { this.userMessage = userMessage; }

    public String getReply() { return reply; }
    public void setReply(String reply) { this.reply = reply; }

    public LocalDateTime getDateCreated() { return dateCreated; }
    public void setDateCreated(LocalDateTime dateCreated) { this.dateCreated = dateCreated; }
}
