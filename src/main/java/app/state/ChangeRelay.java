/*
 * connect forwards each later publish on changes to the given publisher.
 */
package app.state;

import events.Publisher;

/**
 * Пересылает свои изменения подключённому издателю
 */
public class ChangeRelay {

    protected Publisher changes = new Publisher();

    final void connect(Publisher loader) {
        changes.subscribe(loader::publish);
    }
}
