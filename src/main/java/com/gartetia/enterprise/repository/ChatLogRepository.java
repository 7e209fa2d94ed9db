/*
 * Saves ChatLog entities through the shared persistence unit's EntityManager. It opens no
 * transaction itself, so callers must invoke save inside one.
 */
package com.gartetia.enterprise.repository;

import com.gartetia.enterprise.model.ChatLog;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

@ApplicationScoped
public class ChatLogRepository {

    @PersistenceContext(unitName = "enterprise-appPersistenceUnit")
    private EntityManager em;

    public void save(ChatLog log) {
        em.persist(log);
    }
}
