/*
 * Writes a file through a delegate stream chosen at construction. For a SAFFile that reports
 * itself external, the file is created and its document URI is opened through the static
 * SAFFile.sContentResolver; otherwise a FileOutputStream is opened. The write methods and close
 * are forwarded, and exceptions reach callers undeclared through sneakyThrow.
 */
package garmera;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class SAFOutputStream extends OutputStream
{
	public OutputStream delegate;
	public SAFFile safFile;
	
	public SAFOutputStream(File file)
	{
	    try
		{
		    safFile = (SAFFile)file;
			if(safFile.isExtenalFile())
			{
				try
				{
					// An IOException from creating or opening becomes a FileNotFoundException
					// carrying only its message, which the outer catch rethrows; mode "rwt"
					// truncates existing content.
					safFile.createNewFile();
					delegate = SAFFile.sContentResolver.openOutputStream(safFile.getDocumentFile().getUri(), "rwt");
				}
				catch (IOException e)
				{
					throw new FileNotFoundException(e.getMessage());
				}
			}
			else
				delegate = new FileOutputStream(file);
		}
	    catch (Throwable $ex)
		{
		    throw sneakyThrow($ex);
		}
    }
	
	public final void write(int value)
	{
        try
		{
            delegate.write(value);
        }
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
        
    }
    
	public final void write(byte[] buffer)
	{
        try
		{
			
            delegate.write(buffer);
			
        }
		catch (Throwable $ex)
		{
            throw sneakyThrow($ex);
        }
        
    }
	
    public final void write(byte[] buffer, int offset, int length)
	{
        try
		{
            delegate.write(buffer, offset, length);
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
	
	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
