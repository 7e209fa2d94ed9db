/*
 * Keeps a single site-wide visit counter in one GlobalStats row looked up by the key "GLOBAL". As
 * a startup singleton it checks for that row at deployment. incrementAndGetVisits then reads,
 * bumps and returns the count, while getVisits only reads it.
 */
package com.gartetia.enterprise.service;

import com.gartetia.enterprise.model.GlobalStats;

import jakarta.annotation.PostConstruct;
import jakarta.ejb.Lock;
import jakarta.ejb.LockType;
import jakarta.ejb.Singleton;
import jakarta.ejb.Startup;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

@Singleton
@Startup
public class GlobalStatsService {

    @PersistenceContext(unitName = "enterprise-appPersistenceUnit")
    private EntityManager em;

    @PostConstruct
    public void init() {
        GlobalStats stats = em.find(GlobalStats.class, "GLOBAL");
        if (stats == null) {
            stats = new GlobalStats();
            stats.setTotalVisits(0L);
            em.persist(stats);
        }
    }

    /**
     * Runs under the singleton's default write lock, so concurrent increments are serialized. A
     * missing row is created and flushed before the first increment, so with no row the call
     * returns 1.
     */
    public long incrementAndGetVisits() {
        GlobalStats stats = em.find(GlobalStats.class, "GLOBAL");
        if (stats == null) {
            stats = new GlobalStats();
            stats.setId("GLOBAL");
            stats.setTotalVisits(0L);
            em.persist(stats);
            em.flush();
        }
        stats.setTotalVisits(stats.getTotalVisits() + 1L);
        em.merge(stats);
        System.out.println("GlobalStatsService: Visitor count incremented to " + stats.getTotalVisits());
        return stats.getTotalVisits();
    }

    @Lock(LockType.READ)
    public long getVisits() {
        GlobalStats stats = em.find(GlobalStats.class, "GLOBAL");
        return stats != null ? stats.getTotalVisits() : 0L;
    }
}
