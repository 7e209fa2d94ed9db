/*
 * Boots one embedded EJB container for the whole class and injects each test instance into it. The
 * tests call the stats and tracker services and the two repositories, then read the stored rows
 * back through the EntityManager. All tests share one database, so most assertions compare against
 * a count read first or use ids the test itself created. Only the @Order(1) test may assume that
 * nothing has touched the GLOBAL row yet, since unordered tests run after it.
 */
package com.gartetia.enterprise;

import com.gartetia.enterprise.model.ChatLog;
import com.gartetia.enterprise.model.ContactMessage;
import com.gartetia.enterprise.model.GlobalStats;
import com.gartetia.enterprise.model.Tracker;
import com.gartetia.enterprise.repository.ChatLogRepository;
import com.gartetia.enterprise.repository.ContactRepository;
import com.gartetia.enterprise.service.GlobalStatsService;
import com.gartetia.enterprise.service.TrackerService;

import jakarta.annotation.Resource;
import jakarta.ejb.EJB;
import jakarta.ejb.embeddable.EJBContainer;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.transaction.UserTransaction;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.time.LocalDateTime;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EnterpriseAppTest {

    private static EJBContainer container;

    @EJB private GlobalStatsService stats;
    @EJB private TrackerService trackers;
    @Inject private ChatLogRepository chatLogs;
    @Inject private ContactRepository contacts;
    @Resource private UserTransaction tx;
    @PersistenceContext(unitName = "enterprise-appPersistenceUnit") private EntityManager em;

    @BeforeAll
    static void boot() {
        container = EJBContainer.createEJBContainer();
    }

    @AfterAll
    static void shutdown() {
        container.close();
    }

    @BeforeEach
    void inject() throws Exception {
        // Binding this instance under "inject" makes the container fill the @EJB, @Inject,
        // @Resource and @PersistenceContext fields, which stay null otherwise; it runs before each
        // test because JUnit creates a new instance for each test method.
        container.getContext().bind("inject", this);
    }

    private Tracker stored(Tracker t) {
        // Looks the row up by its database id; em.find returns null once no row has that id, which
        // the delete test relies on.
        return em.find(Tracker.class, t.getId());
    }

    @Test
    @Order(1)
    void startCreatesGlobalRowWithNoVisits() {
        // No service is called before this lookup, so the row must already exist as soon as the
        // container is up.
        GlobalStats row = em.find(GlobalStats.class, "GLOBAL");
        assertNotNull(row);
        assertEquals(0L, row.getTotalVisits());
        assertEquals(0L, stats.getVisits());
    }

    @Test
    void countsVisits() {
        // Relative to the current count because other tests may have counted visits; from 5 the
        // calls must return 6 and then 7, and a plain read must also return 7.
        long before = stats.getVisits();
        assertEquals(before + 1, stats.incrementAndGetVisits());
        assertEquals(before + 2, stats.incrementAndGetVisits());
        assertEquals(before + 2, stats.getVisits());
    }

    @Test
    void createsTrackerWithZeroCounters() {
        Tracker t = stored(trackers.createTracker("Acme Corp"));
        // Expects an eight-character tracking id, the identity stored as given, and all four
        // counters at zero, checked together as one sum of 0.
        assertEquals(8, t.getTrackingId().length());
        assertEquals("Acme Corp", t.getIdentity());
        assertNotNull(t.getDateCreated());
        assertNull(t.getDateViewed());
        assertEquals(0, t.getViewCount() + t.getAiInteractions() + t.getPortfolioInteractions() + t.getContactFormSubmitted());
    }

    @Test
    void tracksVisit() {
        Tracker t = trackers.createTracker("Visitor");
        trackers.trackVisit(t.getTrackingId());
        trackers.trackVisit(t.getTrackingId());
        Tracker s = stored(t);
        assertEquals(2, s.getViewCount());
        assertNotNull(s.getDateViewed());
    }

    @Test
    void eachIncrementRaisesOnlyItsOwnCounter() {
        Tracker t = trackers.createTracker("Counters");
        // The distinct targets 1, 2 and 3 expose any method that raises a counter other than its
        // own, and the view count must stay at 0.
        trackers.incrementAiInteraction(t.getTrackingId());
        trackers.incrementPortfolioInteraction(t.getTrackingId());
        trackers.incrementPortfolioInteraction(t.getTrackingId());
        trackers.incrementContactSubmission(t.getTrackingId());
        trackers.incrementContactSubmission(t.getTrackingId());
        trackers.incrementContactSubmission(t.getTrackingId());
        Tracker s = stored(t);
        assertEquals(1, s.getAiInteractions());
        assertEquals(2, s.getPortfolioInteractions());
        assertEquals(3, s.getContactFormSubmitted());
        assertEquals(0, s.getViewCount());
    }

    @Test
    void blankAndUnknownIdsChangeNothing() {
        Tracker t = trackers.createTracker("Untouched");
        // Null, empty, whitespace-only and unknown ids must each leave every counter alone and
        // give no identity; the tracker created above must still be untouched afterward.
        for (String id : new String[] {null, "", "   ", "unknown!"}) {
            trackers.trackVisit(id);
            trackers.incrementAiInteraction(id);
            trackers.incrementPortfolioInteraction(id);
            trackers.incrementContactSubmission(id);
            assertNull(trackers.getIdentity(id));
        }
        Tracker s = stored(t);
        assertNull(s.getDateViewed());
        assertEquals(0, s.getViewCount() + s.getAiInteractions() + s.getPortfolioInteractions() + s.getContactFormSubmitted());
    }

    @Test
    void looksUpIdentity() {
        Tracker t = trackers.createTracker("Jane Doe");
        assertEquals("Jane Doe", trackers.getIdentity(t.getTrackingId()));
    }

    @Test
    void listsTrackersNewestFirst() throws Exception {
        Tracker older = trackers.createTracker("Older");
        // The pause keeps the two creation timestamps apart, so their newest-first order can be
        // checked.
        Thread.sleep(5);
        Tracker newer = trackers.createTracker("Newer");
        List<Tracker> all = trackers.getAllTrackers();
        List<Long> ids = all.stream().map(Tracker::getId).toList();
        assertTrue(ids.indexOf(newer.getId()) >= 0);
        assertTrue(ids.indexOf(newer.getId()) < ids.indexOf(older.getId()));
        // Adjacent entries may share a timestamp; only a later date after an earlier one fails.
        for (int i = 1; i < all.size(); i++) {
            assertFalse(all.get(i).getDateCreated().isAfter(all.get(i - 1).getDateCreated()));
        }
    }

    @Test
    void deletesTrackerAndIgnoresNullUnsavedAndDeleted() {
        Tracker created = trackers.createTracker("Delete me");
        Long otherId = trackers.createTracker("Delete me too").getId();
        // Takes the second tracker from the listing, so deletion is tried both with the instance
        // createTracker returned and with one loaded by getAllTrackers.
        Tracker listed = trackers.getAllTrackers().stream().filter(t -> t.getId().equals(otherId)).findFirst().orElseThrow();
        trackers.deleteTracker(created);
        trackers.deleteTracker(listed);
        assertNull(stored(created));
        assertNull(stored(listed));
        // A second delete, a null argument and a never-saved Tracker must each pass without
        // throwing.
        trackers.deleteTracker(created);
        trackers.deleteTracker(null);
        trackers.deleteTracker(new Tracker());
    }

    @Test
    void savesChatLogInCallersTransaction() throws Exception {
        ChatLog log = new ChatLog();
        log.setUserMessage("Hello?");
        log.setReply("Hi there.");
        log.setDateCreated(LocalDateTime.now());
        // The save runs inside the test's own UserTransaction, and the generated id is read only
        // after the commit.
        tx.begin();
        chatLogs.save(log);
        tx.commit();
        assertEquals("Hi there.", em.find(ChatLog.class, log.getId()).getReply());
    }

    @Test
    void savesContactMessageInCallersTransaction() throws Exception {
        ContactMessage message = new ContactMessage();
        message.setName("Jane");
        message.setEmail("jane@example.com");
        message.setMessage("Please call back.");
        tx.begin();
        contacts.save(message);
        tx.commit();
        assertEquals("Please call back.", em.find(ContactMessage.class, message.getId()).getMessage());
    }
}
