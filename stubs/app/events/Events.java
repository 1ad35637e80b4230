/* Stand-ins for the logged event types that the EventEncoder classes take, and the types Dispatcher, Settings and TaskCallable name. */
package app.events;

import android.content.Context;

final class EventA {
}

final class EventB {
}

final class EventC {
}

final class EventD {
}

final class EventE {
}

final class EventF {
}

final class EventG {
}

final class EventH {
}

final class EventI {
}

final class EventJ {
}

final class EventK {
}

final class EventL {
}

final class EventM {
}

final class EventN {
}

final class EventO {
}

final class EventP {
}

final class EventQ {
}

final class EventR {
}

final class EventS {
}

final class EventT {
}

final class EventU {
}

final class EventV {
}

final class EventW {
}

final class EventX {
}

final class EventY {
}

final class EventZ {
}

final class ListenerEvent {
}

/** A listener bound to a context; nothing is sent anywhere here. */
final class ContextListener implements Listener {
    final Context context;
    final Options options;

    ContextListener(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void handle(ListenerEvent event) {
    }
}

final class Task {
    Object key;
}

final class SettingsEntry {
}

final class SettingsBuilder {
    String firstText;
    String secondText;
    String thirdText;
    String fourthText;
    SettingsEntry entry;
    String fifthText;
    Boolean firstFlag;
    Boolean secondFlag;
    Boolean thirdFlag;
    Integer firstNumber;
    Integer secondNumber;
}
