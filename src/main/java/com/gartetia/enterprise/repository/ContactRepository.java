/*
 * Saves ContactMessage entities with EntityManager.persist. No transaction is opened here, so save
 * works only when called inside a caller's active transaction.
 */
package com.gartetia.enterprise.repository;

import com.gartetia.enterprise.model.ContactMessage;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

@ApplicationScoped
public class ContactRepository {

    @PersistenceContext(unitName = "enterprise-appPersistenceUnit")
    private EntityManager em;

    public void save(ContactMessage message) {
        em.persist(message);
    }
}
