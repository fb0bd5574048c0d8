package com.sun.jini.mahout;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;

/**
 * Keeps an object, such as a transaction's proxy, in marshalled form so that it can be stored.
 */
public class StorableObject {
    private final MarshalledObject<Object> object;

    public StorableObject(Object object) throws IOException {
        this.object = new MarshalledObject<>(object);
    }

    /**
     * Unmarshals the object; a failure comes back as a RemoteException.
     */
    public Object get() throws RemoteException {
        try {
            return object.get();
        } catch (IOException | ClassNotFoundException e) {
            throw new RemoteException("cannot unmarshal the stored object", e);
        }
    }
}
