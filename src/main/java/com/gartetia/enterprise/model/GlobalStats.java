package com.gartetia.enterprise.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serial;
import java.io.Serializable;

/**
 * The single site-wide row of visit statistics, always stored under the id "GLOBAL".
 */
@Entity
@Table(name = "GlobalStats")
public class GlobalStats implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * Set here, so a new instance is persisted under the id that every lookup uses.
     */
    @Id
    private String id = "GLOBAL";

    /**
     * Starts at zero so a freshly created row reports no visits, which the startup test expects.
     */
    @Column(nullable = false)
    private long totalVisits = 0L;

    public void setId(String id) { this.id = id; }

    public long getTotalVisits() { return totalVisits; }
    public void setTotalVisits(long totalVisits) { this.totalVisits = totalVisits; }
}
