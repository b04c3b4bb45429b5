/*
 * Reads a file through a delegate stream chosen at construction. When the given SAFFile reports
 * itself external, its document URI is opened through the static SAFFile.sContentResolver;
 * otherwise a plain FileInputStream is used. available, the read methods, skip and close are
 * forwarded to that delegate. Any exception, checked or not, reaches the caller unchanged through
 * sneakyThrow, although no method declares IOException.
 */
package garmera;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;


public final class SAFInputStream extends InputStream
{
	public InputStream delegate;
	public SAFFile safFile;
	
	public SAFInputStream(String path)
	{
		// The path is wrapped in a SAFFile and then takes the same route as the File constructor.
		this(new SAFFile(path));
	}
	
	public SAFInputStream(File file)
	{
        try
		{
        	// The argument must really be a SAFFile; any other File fails this cast, and the
        	// ClassCastException is rethrown.
        	safFile = (SAFFile)file;
			if(safFile.isExtenalFile())
				delegate = SAFFile.sContentResolver.openInputStream(safFile.getDocumentFile().getUri());
			else
				delegate = new FileInputStream(file);
        }
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
    }
	
	public final int available()
    {
        try
		{
            return delegate.available();
		}
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
    }
		
	public final void close()
	{
        try
		{
            delegate.close();
        }
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
    }
	
    public final int read()
	{
        try
		{
            return delegate.read();
        } 
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
        
    }
	
    public final int read(byte[] buffer)
	{
        try
		{
            return delegate.read(buffer);
        }
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
		
    }
	
	public final int read(byte[] buffer, int offset, int length)
	{
        try
		{
            return delegate.read(buffer, offset, length);
        }
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
        
    }
	
    public final long skip(long count)
	{
        try
		{
            return delegate.skip(count);
        } 
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
        
    }
	
	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased at runtime, so the original throwable propagates; call sites write
		// throw only so the compiler sees their path end.
		throw (T) thrown;
	}
}
