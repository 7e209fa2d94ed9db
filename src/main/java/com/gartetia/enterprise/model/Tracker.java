/*
 * JPA entity for one tracking link: a unique short code tied to an identity, with creation and
 * last-view times and counters for views, AI, portfolio and contact-form activity. TrackerService
 * creates these rows, finds them by trackingId and raises the counters.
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

@Entity
@Table(name = "Tracker")
public class Tracker implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this on insert, so it stays null until the entity is persisted;
     * TrackerService.deleteTracker skips trackers whose id is null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The unique constraint makes the database reject a second row with the same code, so a
     * repeated random code fails the insert.
     */
    @Column(nullable = false, unique = true)
    private String trackingId; // 8-character alphanumeric segment

    @Column(nullable = false)
    private String identity; // Name, Company, or specific identity

    @Column(nullable = false)
    private LocalDateTime dateCreated;

    /**
     * Nullable: stays null until the first recorded visit, then holds the time of the latest one.
     */
    private LocalDateTime dateViewed;

    /**
     * Counters start at 0 for new rows, and TrackerService adds one per tracked event.
     */
    @Column(nullable = false)
    private int viewCount = 0;

    @Column(nullable = false)
    private int aiInteractions = 0;

    @Column(nullable = false)
    private int portfolioInteractions = 0;

    @Column(nullable = false)
    private int contactFormSubmitted = 0;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getTrackingId() { return trackingId; }
    public void setTrackingId(String trackingId) { this.trackingId = trackingId; }

    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }

    public LocalDateTime getDateCreated() { return dateCreated; }
    public void setDateCreated(LocalDateTime dateCreated) { this.dateCreated = dateCreated; }

    public LocalDateTime getDateViewed() { return dateViewed; }
    public void setDateViewed(LocalDateTime dateViewed) { this.dateViewed = dateViewed; }

    public int getViewCount() { return viewCount; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; }

    public int getAiInteractions() { return aiInteractions; }
    public void setAiInteractions(int aiInteractions) { this.aiInteractions = aiInteractions; }

    public int getPortfolioInteractions() { return portfolioInteractions; }
    public void setPortfolioInteractions(int portfolioInteractions) { this.portfolioInteractions = portfolioInteractions; }

    public int getContactFormSubmitted() { return contactFormSubmitted; }
    public void setContactFormSubmitted(int contactFormSubmitted) { this.contactFormSubmitted = contactFormSubmitted; }
}
