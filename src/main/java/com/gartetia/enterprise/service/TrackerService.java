/*
 * Manages Tracker rows. createTracker issues a random code for an identity, the lookup methods
 * find a row by that code, and the increment methods add to its counters. Each call runs in a
 * container transaction of the stateless bean, so changes to found entities are written on commit.
 * Calls with a null or blank code do nothing, and query errors are printed and swallowed rather
 * than passed to the caller.
 */
package com.gartetia.enterprise.service;

import com.gartetia.enterprise.model.Tracker;

import jakarta.ejb.Stateless;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.TypedQuery;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

@Stateless
public class TrackerService {

    @PersistenceContext(unitName = "enterprise-appPersistenceUnit")
    private EntityManager em;

    /**
     * The code is the first 8 characters of a random UUID string, which is its first hex group,
     * such as 3f2a9c01. It therefore contains only 0-9 and a-f, and a repeated code breaks the
     * unique column and fails the insert.
     */
    public Tracker createTracker(String identity) {
        Tracker tracker = new Tracker();
        tracker.setIdentity(identity);
        // Generate an 8-character random alphanumeric string
        tracker.setTrackingId(UUID.randomUUID().toString().substring(0, 8));
        tracker.setDateCreated(LocalDateTime.now());
        em.persist(tracker);
        return tracker;
    }

    public void trackVisit(String trackingId) {
        if (trackingId == null || trackingId.trim().isEmpty()) {
            return;
        }
        try {
            TypedQuery<Tracker> query = em.createQuery("SELECT t FROM Tracker t WHERE t.trackingId = :tid", Tracker.class);
            query.setParameter("tid", trackingId);
            List<Tracker> result = query.getResultList();
            // Only the first match is used, since the unique trackingId column allows at most one.
            // An unknown code leaves everything unchanged.
            if (!result.isEmpty()) {
                Tracker tracker = result.get(0);
                tracker.setDateViewed(LocalDateTime.now());
                tracker.setViewCount(tracker.getViewCount() + 1);
                em.merge(tracker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Newest trackers come first, ordered by creation time.
     */
    public List<Tracker> getAllTrackers() {
        TypedQuery<Tracker> query = em.createQuery("SELECT t FROM Tracker t ORDER BY t.dateCreated DESC", Tracker.class);
        return query.getResultList();
    }

    public void deleteTracker(Tracker tracker) {
        if (tracker != null && tracker.getId() != null) {
            // Reloads by id because remove accepts only a managed entity, and the passed tracker
            // may be detached.
            Tracker existing = em.find(Tracker.class, tracker.getId());
            if (existing != null) {
                em.remove(existing);
            }
        }
    }

    public void incrementAiInteraction(String trackingId) {
        updateCounter(trackingId, "ai");
    }

    public void incrementPortfolioInteraction(String trackingId) {
        updateCounter(trackingId, "portfolio");
    }

    public void incrementContactSubmission(String trackingId) {
        updateCounter(trackingId, "contact");
    }

    /**
     * Returns null for a blank code, an unknown code or a failed query, so callers cannot tell
     * these cases apart.
     */
    public String getIdentity(String trackingId) {
        if (trackingId == null || trackingId.trim().isEmpty()) {
            return null;
        }
        try {
            TypedQuery<Tracker> query = em.createQuery("SELECT t FROM Tracker t WHERE t.trackingId = :tid", Tracker.class);
            query.setParameter("tid", trackingId);
            List<Tracker> result = query.getResultList();
            if (!result.isEmpty()) {
                return result.get(0).getIdentity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by the three increment methods. The type value selects which counter gets one added;
     * any other value changes no counter, but the tracker is still merged.
     */
    private void updateCounter(String trackingId, String type) {
        if (trackingId == null || trackingId.trim().isEmpty()) {
            return;
        }
        try {
            TypedQuery<Tracker> query = em.createQuery("SELECT t FROM Tracker t WHERE t.trackingId = :tid", Tracker.class);
            query.setParameter("tid", trackingId);
            List<Tracker> result = query.getResultList();
            if (!result.isEmpty()) {
                Tracker tracker = result.get(0);
                if ("ai".equals(type)) {
                    tracker.setAiInteractions(tracker.getAiInteractions() + 1);
                } else if ("portfolio".equals(type)) {
                    tracker.setPortfolioInteractions(tracker.getPortfolioInteractions() + 1);
                } else if ("contact".equals(type)) {
                    tracker.setContactFormSubmitted(tracker.getContactFormSubmitted() + 1);
                }
                em.merge(tracker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
