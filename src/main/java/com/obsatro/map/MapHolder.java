package com.obsatro.map;

import com.obsatro.map.extension.positioning.DrivingContext;
import com.obsatro.map.extension.positioning.DrivingContextChangeListener;
import com.obsatro.map.extension.positioning.DrivingContextProvider;

import java.util.Hashtable;

/**
 * <p/>
 * The entry point to a working map.  Provides access to all other subsystems.
 */
public class MapHolder
{
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
    
  public static class DuplicateMapId extends Exception
  {
    protected void finalize()
    {
      delete();
    }

    public synchronized void delete()
    {
    }

    public DuplicateMapId(String message) {
      super(message);
    }
  }

  public static class InvalidMapId extends Exception
  {
    protected void finalize()
    {
      delete();
    }

    public synchronized void delete()
    {
    }

    public InvalidMapId(String message) {
      super(message);
    }
  }

  public static class MapHolderAlreadyCreated extends Exception
  {
    protected void finalize()
    {
      delete();
    }

    public synchronized void delete()
    {
    }

    public MapHolderAlreadyCreated(String message) {
      super(message);
    }
  }

  private Hashtable<String, Map> mMaps;
  private SurfaceAdapter mSurfaceAdapter;

  public MapHolder(long cPtr, boolean cMemoryOwn)
  {
    // Cache of Map wrappers keyed by map id. It is filled by addMap() and both getMap() overloads.
    mMaps = new Hashtable<String, Map>();
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapHolder obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        TomTomMapJNI.delete_MapHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public static MapHolder createInstance(Environment environment) throws MapHolder.MapHolderAlreadyCreated, InvalidEnvironment
  {
	// A 0 pointer from native creation returns null rather than a holder. A non-null holder owns
	// its native object, so delete() or finalization frees it.
	long cPtr = TomTomMapJNI.MapHolder_createInstance(Environment.getCPtr(environment), environment); 	    
    if(cPtr == 0) {
      return null;
    }
    return new MapHolder(cPtr, true);
  }
  
  /**
	     * Pauses the map.
	     */
  
  public void pause()
  {
    TomTomMapJNI.MapHolder_pause(swigCPtr, this);
  }
  
  /**
	     * Resumes the map.
	     */
  
  public void resume()
  {
    TomTomMapJNI.MapHolder_resume(swigCPtr, this);
  }
  
  public SurfaceAdapter getSurfaceAdapter()
  {
    // The adapter is created on first use and then reused. It does not own its native object.
    if(mSurfaceAdapter == null) {
      mSurfaceAdapter = new SurfaceAdapter(TomTomMapJNI.MapHolder_getSurfaceAdapter(swigCPtr, this), false);
    }
    return mSurfaceAdapter;
  }

  /**
   * Adds a new map to be rendered. This can be called multiple times to create multiple maps.
   */
  public Map addMap(String id) throws DuplicateMapId, Transaction.TransactionInProgress {
	long cPtr = TomTomMapJNI.MapHolder_addMap(swigCPtr, this, id);
	// The wrapper does not own the native map. The cache key is the id the native map reports, so
	// calls for the same map return the first wrapper stored for that id.
	Map map = new Map(cPtr, false);
	String mapId = map.getId();
    if(!mMaps.containsKey(mapId)) {
      mMaps.put(mapId, map);
    }
    return mMaps.get(mapId);
  }

  /**
   * Removes the map with the given ID.
   */
  public void removeMap(String mapId) throws InvalidMapId, Transaction.TransactionInProgress {
    // The cache entry is removed before the native call. If that call throws InvalidMapId or
    // TransactionInProgress, the Java entry is already gone.
    mMaps.remove(mapId);
    TomTomMapJNI.MapHolder_removeMap(swigCPtr, this, mapId);
  }
  
  /**
   * Get a specific map
   * @param id Map ID
   * @return Map
   */
  public Map getMap(String id) throws InvalidMapId {
    long cPtr = TomTomMapJNI.MapHolder_getMap__SWIG_0(swigCPtr, this, id);
	// Same caching rule as addMap(): an existing wrapper for the reported id wins over the new
	// one.
	Map map = new Map(cPtr, false);
    String mapId = map.getId();
    if(!mMaps.containsKey(mapId)) {
      mMaps.put(mapId, map);
    }
    
    return mMaps.get(mapId);
  }

  /**
   * Get the first map
   * @return Map
   */
  public Map getMap()
  {
    long cPtr = TomTomMapJNI.MapHolder_getMap__SWIG_1(swigCPtr, this);
	Map map = new Map(cPtr, false);
    String mapId = map.getId();
    if(!mMaps.containsKey(mapId)) {
      mMaps.put(mapId, map);
    }
    return mMaps.get(mapId);
  }
  
  /**
   * Get the interaction service to communicate with the map.
   */
  public Interaction getInteraction()
  {
    // A new non-owning wrapper is made on every call.
    return new Interaction(TomTomMapJNI.MapHolder_getInteraction(swigCPtr, this), false);
  }
  
  /**
   * Set the driving context provider.
   * @param provider Driving context provider
   */
  
  public void setDrivingContextProvider(DrivingContextProvider provider)
  {
    TomTomMapJNI.MapHolder_setDrivingContextProvider(swigCPtr, this, DrivingContextProvider.getCPtr(provider), provider);
  }
  
  /**
   * Get the current driving context
   * @return Current driving context
   */
  
  public DrivingContext getDrivingContext()
  {
    // Unlike the other getters, the returned context owns its native object and frees it on
    // delete() or finalization.
    return new DrivingContext(TomTomMapJNI.MapHolder_getDrivingContext(swigCPtr, this), true);
  }
  
  /**
   * Register a listener for driving context changes
   * @param listener Listener
   */
  
  public void registerDrivingContextChangeListener(DrivingContextChangeListener listener)
  {
    TomTomMapJNI.MapHolder_registerDrivingContextChangeListener(swigCPtr, this, DrivingContextChangeListener.getCPtr(listener), listener);
  }
  
  /**
   * Remove a listener for driving context changes
   * @param listener Listener
   */
  
  public void unregisterDrivingContextChangeListener(DrivingContextChangeListener listener)
  {
    TomTomMapJNI.MapHolder_unregisterDrivingContextChangeListener(swigCPtr, this, DrivingContextChangeListener.getCPtr(listener), listener);
  }
  
  public EventManager getEventManager()
  {
    return new EventManager(TomTomMapJNI.MapHolder_getEventManager(swigCPtr, this), false);
  }

}
